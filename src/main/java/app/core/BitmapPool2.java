/*
 * Contract for a bitmap pool keyed by width, height and config, with lookup, insertion, sizing and
 * last-entry removal.
 */
package app.core;

import android.graphics.Bitmap;

interface BitmapPool2 {
    Bitmap get(int i, int i2, Bitmap.Config config);

    String keyFor(int i, int i2, Bitmap.Config config);

    String keyForBitmap(Bitmap bitmap);

    Bitmap removeLast();

    int sizeOf(Bitmap bitmap);

    void put(Bitmap bitmap);
}
