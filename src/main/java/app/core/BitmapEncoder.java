package app.core;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * Writes a bitmap resource as PNG when it has alpha, else as JPEG of quality 90.
 */
final class BitmapEncoder implements Encoder {
    @Override
    public boolean ˏ(Object data, OutputStream os) {
        Bitmap bitmap = (Bitmap) ((Resource) data).get();
        Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return bitmap.compress(format, 90, os);
    }

    @Override
    public String ˋ() {
        return "BitmapEncoder";
    }
}
