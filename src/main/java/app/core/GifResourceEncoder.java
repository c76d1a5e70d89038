/*
 * Writes the raw GIF bytes held by the drawable inside a resource to the given stream, and reports
 * success as a boolean instead of throwing.
 */
package app.core;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the GIF data of a GIF resource.
 */
final class GifResourceEncoder implements Encoder {
    private final ServiceConfig bitmapPool;

    GifResourceEncoder(ServiceConfig bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean ˏ(Object data, OutputStream os) {
        // data must be a Resource whose get() yields an ImageResource; any other type throws
        // ClassCastException before the try block.
        ImageResource drawable = (ImageResource) ((Resource) data).get();
        try {
            os.write(drawable.data);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.DEBUG)) {
                Log.d("GifEncoder", "Failed to write the GIF data", e);
            }
            return false;
        }
    }

    @Override
    public String ˋ() {
        return "";
    }
}
