/*
 * An animated drawable that holds a GIF's header, raw bytes and first frame. start builds a
 * decoder and frame loader only for GIFs with more than one frame, and reuses them across
 * restarts. The loader calls advanceTo as frames arrive, and draw scales the current frame to the
 * bounds. recycle stops the loader, drops its pending frame and returns the first frame to the
 * pool.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;

/**
 * An animated GIF drawable: shows its first frame, and the frames that its frame loader loads
 * while it runs.
 */
public final class ImageResource extends AnimatedDrawableBase {
    /**
     * Bitmap filtering smooths the scaling, since frames are stretched to whatever bounds are set.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused by draw, so no Rect is allocated per frame.
     */
    private final Rect destRect = new Rect();
    final Context context;
    final GifBitmapProvider bitmapProvider;
    final ServiceConfig bitmapPool;
    final Transformation<Bitmap> frameTransformation;
    final int targetWidth;
    final int targetHeight;
    final GifHeader header;
    final byte[] data;
    final Bitmap firstFrame;
    /**
     * Starts as the first frame and is only replaced by a non-null loaded frame, so draw always
     * has a bitmap.
     */
    private Bitmap currentFrame;
    private GifFrameLoader frameLoader;
    private boolean running;

    public ImageResource(Context context, GifBitmapProvider bitmapProvider, ServiceConfig bitmapPool,
            Transformation<Bitmap> frameTransformation, int targetWidth, int targetHeight, GifHeader header,
            byte[] data, Bitmap firstFrame) {
        if (firstFrame == null) {
            throw new NullPointerException("The first frame of the GIF must not be null");
        }
        // Stores the application context rather than the one passed in.
        this.context = context.getApplicationContext();
        this.bitmapProvider = bitmapProvider;
        this.bitmapPool = bitmapPool;
        this.frameTransformation = frameTransformation;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.header = header;
        this.data = data;
        this.firstFrame = firstFrame;
        this.currentFrame = firstFrame;
    }

    /** Shows the frame that the frame loader has just loaded. */
    final void advanceTo(int frameIndex) {
        // frameIndex is not used; the shown frame comes from the loader's pending frame. With no
        // pending frame the old frame stays, but the drawable is still invalidated.
        if (frameLoader != null && frameLoader.pendingFrame != null && frameLoader.pendingFrame.frame != null) {
            currentFrame = frameLoader.pendingFrame.frame;
        }
        invalidateSelf();
    }

    @Override
    public void start() {
        running = true;
        // A single-frame GIF never gets a loader and keeps drawing its first frame.
        if (header.frameCount > 1) {
            // The decoder and loader are created once and kept, so stop followed by start resumes
            // with the same loader.
            if (frameLoader == null) {
                GifDecoder decoder = new GifDecoder(bitmapProvider);
                decoder.setData(header, data);
                frameLoader = new GifFrameLoader(context, this, decoder, targetWidth, targetHeight);
            }
            frameLoader.running = false;
            frameLoader.started = true;
            frameLoader.scheduleNextFrame();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        if (frameLoader != null) {
            // Only clears the loader's started flag; its pending frame is kept until recycle.
            frameLoader.started = false;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * After this the first frame may be pooled or recycled, so the drawable must not be drawn
     * again.
     */
    final void recycle() {
        stop();
        if (frameLoader != null && frameLoader.pendingFrame != null) {
            ImageLoader.clear(frameLoader.pendingFrame);
            frameLoader.pendingFrame = null;
        }
        if (!bitmapPool.putIfReusable(firstFrame)) {
            firstFrame.recycle();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the first frame's size; for example, a 120 by 80 first frame gives
        // 120 by 80.
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        destRect.set(getBounds());
        canvas.drawBitmap(currentFrame, null, destRect, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return new ConstantState() {
            @Override
            public android.graphics.drawable.Drawable newDrawable() {
                // Each new drawable shares this one's data and first-frame bitmap but starts
                // stopped, with no frame loader of its own.
                return new ImageResource(context, bitmapProvider, bitmapPool, frameTransformation, targetWidth,
                        targetHeight, header, data, firstFrame);
            }

            @Override
            public int getChangingConfigurations() {
                return 0;
            }
        };
    }
}
