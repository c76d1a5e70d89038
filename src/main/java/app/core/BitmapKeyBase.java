package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from streams, sampled down to the target size by the subclass's rule.
 */
public abstract class BitmapKeyBase implements ResourceDecoder<InputStream> {
    /** Keeps the decoded bitmap at least as large as the target. */
    public static final AtLeastSampler AT_LEAST = new AtLeastSampler();
    /** Decodes at the original size. */
    public static final BitmapKeyBase NONE = new EmptyBitmapKey();
    /** Bytes that may be read for the header before the stream is reset. */
    private static final int MARK_POSITION = 5 * 1024 * 1024;

    protected abstract int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight);

    public abstract String getCacheId();

    @Override
    public String getId() {
        return getCacheId();
    }

    /**
     * The rule's sample size is rounded down to a power of two, and is at least 1. A target side of
     * Integer.MIN_VALUE means the source's own size.
     */
    final int getPowerOfTwoSampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
        int targetWidth = outWidth == Integer.MIN_VALUE ? inWidth : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? inHeight : outHeight;
        int exact = getSampleSize(inWidth, inHeight, targetWidth, targetHeight);
        return Math.max(1, Integer.highestOneBit(exact));
    }

    public Bitmap decode(InputStream is, ServiceConfig pool, int outWidth, int outHeight, DecodeFormat decodeFormat) {
        MarkableInputStream bufferedStream = new MarkableInputStream(is);
        CatchingInputStream stream = CatchingInputStream.obtain(bufferedStream);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bufferedStream.mark(MARK_POSITION);
            BitmapFactory.decodeStream(new LimitedInputStream(bufferedStream), null, options);
            bufferedStream.reset();
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sampleSize = getPowerOfTwoSampleSize(options.outWidth, options.outHeight, outWidth, outHeight);
            boolean hasAlpha = "image/png".equals(options.outMimeType) || "image/gif".equals(options.outMimeType);
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inPreferredConfig = decodeFormat == DecodeFormat.PREFER_RGB_565 && !hasAlpha
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            if (stream.exception != null) {
                throw new RuntimeException(stream.exception);
            }
            return bitmap;
        } catch (IOException e) {
            if (Log.isLoggable("Downsampler", Log.DEBUG)) {
                Log.d("Downsampler", "Failed to decode the stream", e);
            }
            return null;
        } finally {
            stream.release();
        }
    }
}
