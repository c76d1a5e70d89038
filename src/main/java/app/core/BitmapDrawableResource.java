/*
 * Draws one bitmap scaled into its bounds through a Holder that is a ConstantState. Drawables made
 * by newDrawable share that holder, so they share its bitmap and its Paint. start, stop and
 * isRunning do nothing, as there is nothing to animate.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Drawable of one bitmap, drawn to fill its bounds; it does not animate.
 */
public final class BitmapDrawableResource extends AnimatedDrawableBase {
    /**
     * Shared with every drawable made from the same holder.
     */
    final Holder holder;
    /**
     * Reused on each draw, so drawing allocates no Rect.
     */
    private final Rect destRect = new Rect();

    public BitmapDrawableResource(Bitmap bitmap) {
        this(new Holder(bitmap));
    }

    private BitmapDrawableResource(Holder holder) {
        this.holder = holder;
    }

    @Override
    public int getIntrinsicWidth() {
        return holder.bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return holder.bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        destRect.set(getBounds());
        // A null source rect draws the whole bitmap, scaled to fill the bounds.
        canvas.drawBitmap(holder.bitmap, null, destRect, holder.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // The paint is shared, so alpha and color filter change every drawable that uses this
        // holder.
        holder.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        holder.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whenever the bitmap has an alpha channel, even if every pixel is
        // opaque.
        return holder.bitmap.hasAlpha() ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public ConstantState getConstantState() {
        return holder;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    /** The state that the drawables of one bitmap share. */
    static final class Holder extends ConstantState {
        final Bitmap bitmap;
        /**
         * Filtering smooths the scaled drawing, and dithering is applied as well.
         */
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        Holder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Drawable newDrawable() {
            return new BitmapDrawableResource(this);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
