/*
 * Plays an animated GIF by loading one frame bitmap at a time and showing each at its due time on
 * the main thread. scheduleNextFrame advances the decoder's frame pointer and starts a request
 * into a FrameTarget. When the bitmap arrives, the target posts message 1 at the frame's due time.
 * FrameMessageCallback then stores it as pendingFrame, advances the ImageResource, clears the
 * previous frame with message 2 and schedules the next load. The loadPending flag keeps at most
 * one frame request in flight.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.util.UUID;

import app.core.CacheKeys.DigestUpdater;

final class GifFrameLoader {
    final ImageResource decoder;
    boolean running;
    boolean started = false;
    final Handler handler;
    private final GifDecoder gifHeader;
    boolean loadPending = false;
    FrameTarget pendingFrame;
    GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder;

    private GifFrameLoader(ImageResource gifDecoder, GifDecoder gifHeader,
                           GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> requestBuilder) {
        // Both constructors bind the Handler to the main looper, so frame messages and the state
        // changes made in FrameMessageCallback run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameMessageCallback());
        this.decoder = gifDecoder;
        this.gifHeader = gifHeader;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
    }

    /**
     * Builds the per-frame request. The GIF header is the model, and frames are decoded by a
     * FrameBitmapDecoder backed by the shared bitmap pool. The source is not encoded, memory and
     * disk caching are both off, and output is sized to width by height.
     */
    public GifFrameLoader(Context context, ImageResource gifDecoder, GifDecoder gifHeader, int width, int height) {
        ServiceConfig bitmapPool = ImageLoader.get(context).bitmapPool;
        FrameBitmapDecoder frameDecoder = new FrameBitmapDecoder(bitmapPool);
        ModelSource gifModelLoader = new ModelSource();
        NullSerializer sourceEncoder = NullSerializer.getInstance();
        RequestManager requestManager = ImageLoader.with(context);
        RequestManager.ModelFactory modelFactory = requestManager.new ModelFactory<>(gifModelLoader, GifDecoder.class);
        RequestManager.ModelFactory.ModelKey modelKey = modelFactory.new ModelKey(gifHeader);
        TypedRequestBuilder typedRequestBuilder = new TypedRequestBuilder(requestManager.appContext, requestManager.monitor,
                modelKey.modelType, modelFactory.loader, modelFactory.modelClass, Bitmap.class,
                requestManager.state, requestManager.tracker, requestManager.outerRef);
        typedRequestBuilder.load(modelKey.model);
        GenericRequestBuilder<GifDecoder, GifDecoder, Bitmap, Bitmap> frameRequest = typedRequestBuilder.sourceEncoder(sourceEncoder)
                .decoder(frameDecoder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(width, height);
        Handler handler = new Handler(Looper.getMainLooper(), new FrameMessageCallback());
        this.decoder = gifDecoder;
        this.gifHeader = gifHeader;
        this.handler = handler;
        this.requestBuilder = frameRequest;
    }

    /**
     * Does nothing until started is true, and nothing while a load is pending. frameCount must be
     * above zero, since the modulo would otherwise divide by zero and throw.
     */
    final void scheduleNextFrame() {
        if (this.started && !this.loadPending) {
            this.loadPending = true;
            GifDecoder gifHeader = this.gifHeader;
            // Wraps past the last frame: with 5 frames, pointer 4 becomes (4 + 1) % 5 = 0.
            gifHeader.framePointer = (gifHeader.framePointer + 1) % gifHeader.header.frameCount;
            GifDecoder frameSource = this.gifHeader;
            // delay of the current frame, or -1 when there is no frame to show
            long targetTime = SystemClock.uptimeMillis() + (frameSource.header.frameCount > 0 && frameSource.framePointer >= 0
                    ? frameSource.getDelay(frameSource.framePointer) : -1);
            FrameTarget target = new FrameTarget(this.handler, this.gifHeader.framePointer, targetTime);
            // A fresh UuidKey per request gives each frame load its own signature, so no earlier
            // result is reused for a new frame.
            this.requestBuilder.signature(new UuidKey()).into(target);
        }
    }

    final class FrameMessageCallback implements Handler.Callback {
        private GifFrameLoader owner;

        private FrameMessageCallback() {
            this.owner = GifFrameLoader.this;
        }

        public final boolean handleMessage(Message msg) {
            // Message 1 carries a loaded frame that is due for display. While running is true, the
            // frame is not shown but sent back as message 2 to be cleared, and loadPending stays
            // set.
            if (msg.what == 1) {
                FrameTarget target = (FrameTarget) msg.obj;
                if (this.owner.running) {
                    this.owner.handler.obtainMessage(2, target).sendToTarget();
                } else {
                    FrameTarget previous = this.owner.pendingFrame;
                    this.owner.pendingFrame = target;
                    // The old pending frame is cleared only after the new one has taken its place,
                    // so its bitmap is released once a successor is stored.
                    this.owner.decoder.advanceTo(target.index);
                    if (previous != null) {
                        this.owner.handler.obtainMessage(2, previous).sendToTarget();
                    }
                    // Clearing loadPending before scheduleNextFrame is what lets the next request
                    // start. In the reverse order, scheduleNextFrame would return early and
                    // playback would stall.
                    this.owner.loadPending = false;
                    this.owner.scheduleNextFrame();
                }
                return true;
            } else if (msg.what != 2) {
                return false;
            } else {
                // Message 2 releases a frame target through ImageLoader.clear. It returns false,
                // as do unknown message codes.
                ImageLoader.clear((FrameTarget) msg.obj);
                return false;
            }
        }
    }

    public static final class FrameTarget extends ResourceTarget<Bitmap> {
        Bitmap frame;
        private final Handler handler;
        final int index;
        private final long frameTime;

        public FrameTarget(Handler handler, int index, long frameTime) {
            this.handler = handler;
            this.index = index;
            this.frameTime = frameTime;
        }

        /**
         * Stores the bitmap and queues message 1 for frameTime. That time is on the
         * SystemClock.uptimeMillis base that sendMessageAtTime expects, and a time already passed,
         * such as the -1 delay case, is delivered right away.
         */
        public final void onResourceReady(Object resource) {
            this.frame = (Bitmap) resource;
            Message msg = this.handler.obtainMessage(1, this);
            this.handler.sendMessageAtTime(msg, this.frameTime);
        }
    }

    /**
     * Request signature that compares only by its UUID. Each new instance made with the public
     * constructor holds a random one.
     */
    static final class UuidKey implements DigestUpdater {
        private final UUID uuid;

        public UuidKey() {
            this(UUID.randomUUID());
        }

        private UuidKey(UUID uuid) {
            this.uuid = uuid;
        }

        public final boolean equals(Object o) {
            if (o instanceof UuidKey) {
                return ((UuidKey) o).uuid.equals(this.uuid);
            }
            return false;
        }

        public final int hashCode() {
            return this.uuid.hashCode();
        }

        public final void updateDigest(MessageDigest messageDigest) {
            throw new UnsupportedOperationException("Not implemented");
        }
    }

    public interface ProgressCallback {
        void onProgress(int i);
    }
}
