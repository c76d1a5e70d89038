/*
 * Turns an InputStream of GIF data into an image resource that holds its first decoded frame.
 * decodeGif reads the whole stream into memory, borrows a header parser and a frame decoder from
 * pools, parses the header and decodes the first frame. It wraps bytes, header, frame and
 * requested size in an ImageResource, or returns null when the header shows no frames, a nonzero
 * status, or no frame decodes. Both objects go back to their pools in a finally block, and the
 * public constructor shares one static pair of pools across instances.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class GifResourceDecoder implements ModelLoaderTarget {
    private static final GifHeaderParserPool defaultParserPool = new GifHeaderParserPool();
    private static final GifDecoderPool defaultDecoderPool = new GifDecoderPool();
    private final Context context;
    private final ServiceConfig bitmapPool;
    private final GifDecoderPool decoderPool;
    private final GifBitmapProvider bitmapProvider;
    private final GifHeaderParserPool parserPool;

    @Override
    public final Resource decode(Object obj, int i, int i2) {
        return decodeGif((InputStream) obj, i, i2);
    }

    public GifResourceDecoder(Context context, ServiceConfig serviceConfig) {
        this(context, serviceConfig, defaultParserPool, defaultDecoderPool);
    }

    private GifResourceDecoder(Context context, ServiceConfig serviceConfig, GifHeaderParserPool gifHeaderParserPool, GifDecoderPool gifDecoderPool) {
        this.context = context;
        this.bitmapPool = serviceConfig;
        this.decoderPool = gifDecoderPool;
        this.bitmapProvider = new GifBitmapProvider(serviceConfig);
        this.parserPool = gifHeaderParserPool;
    }

    private ImageResourceHolder decodeGif(InputStream inputStream, int i, int i2) {
        ImageResourceHolder result;
        // The full byte array is kept: the parser reads it, setData receives it and ImageResource
        // holds it.
        byte[] readStreamBytes = readStreamBytes(inputStream);
        GifHeaderParser parser = this.parserPool.obtain(readStreamBytes);
        GifDecoder decoder = this.decoderPool.obtain(this.bitmapProvider);
        try {
            GifHeader header = parser.parseHeader();
            if (header.getNumFrames() > 0 && header.getStatus() == 0) {
                decoder.setData(header, readStreamBytes);
                // Advance to the first frame and decode it
                decoder.framePointer = (decoder.framePointer + 1) % decoder.header.frameCount;
                Bitmap firstFrame = decoder.getNextFrame();
                if (firstFrame == null) {
                    result = null;
                } else {
                    IdentityTransformation transformation = IdentityTransformation.getInstance();
                    ImageResource imageResource = new ImageResource(this.context, this.bitmapProvider, this.bitmapPool, transformation, i, i2, header, readStreamBytes, firstFrame);
                    result = new ImageResourceHolder(imageResource);
                }
            } else {
                result = null;
            }
        } finally {
            this.parserPool.release(parser);
            this.decoderPool.release(decoder);
        }
        return result;
    }

    @Override
    public final String getId() {
        return "";
    }

    private static byte[] readStreamBytes(InputStream inputStream) {
        // Reads in 16 KB chunks. On an IOException the error is logged and the bytes read so far
        // are returned, so a truncated GIF reaches the parser instead of an exception.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] bArr = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            Log.w("GifResourceDecoder", "Error reading data from stream", e);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Methods are synchronized because one static instance is shared by every decoder built
     * through the public constructor.
     */
    static final class GifHeaderParserPool {
        private final ArrayDeque pool = GeneralUtils.createArrayDeque(0);

        public final synchronized GifHeaderParser obtain(byte[] bArr) {
            GifHeaderParser parser;
            parser = (GifHeaderParser) this.pool.poll();
            if (parser == null) {
                parser = new GifHeaderParser();
            }
            return parser.setData(bArr);
        }

        /**
         * The parser is cleared before it is pooled, and obtain rebinds it with setData on each
         * use.
         */
        public final synchronized void release(GifHeaderParser parser) {
            parser.clear();
            this.pool.offer(parser);
        }
    }

    static final class GifDecoderPool {
        private final ArrayDeque pool = GeneralUtils.createArrayDeque(0);

        public final synchronized GifDecoder obtain(GifBitmapProvider gifBitmapProvider) {
            GifDecoder decoder;
            // A pooled decoder is handed back as it is, so the provider argument is used only when
            // a new decoder has to be built.
            decoder = (GifDecoder) this.pool.poll();
            if (decoder == null) {
                decoder = new GifDecoder(gifBitmapProvider);
            }
            return decoder;
        }

        /**
         * The decoder drops its data and buffers before it is pooled again.
         */
        public final synchronized void release(GifDecoder decoder) {
            decoder.header = null;
            decoder.clear();
            decoder.rawData = null;
            this.pool.offer(decoder);
        }
    }
}
