/*
 * Decoder for ParcelFileDescriptor input that reports a fixed id string. The public constructor
 * uses a shared default Placeholder.
 */
package app.core;

import android.os.ParcelFileDescriptor;

public final class VideoBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor> {
    private static final Placeholder DEFAULT_PLACEHOLDER = new Placeholder();
    public int frameIndex;
    private Placeholder placeholder;


    public VideoBitmapDecoder() {
        this(DEFAULT_PLACEHOLDER);
    }

    private VideoBitmapDecoder(Placeholder placeholder) {
        this.placeholder = placeholder;
        // frameIndex is public and starts at -1 until a caller assigns it.
        this.frameIndex = -1;
    }

    @Override
    public final String getId() {
        // The id is constant, so every instance reports the same value whatever its frameIndex.
        return "VideoBitmapDecoder.com.bumptech.glide.load.resource.bitmap";
    }

    public static final class Placeholder {
        Placeholder() {
        }
    }
}
