/*
 * Wraps the transcoded bitmap's drawable in an ItemDelegate together with the bitmap pool; the id
 * names this transcoder.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * Turns a bitmap resource into a drawable resource of the same bitmap.
 */
final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawableResource> {
    private final Resources resources;
    private final ServiceConfig bitmapPool;

    BitmapDrawableTranscoder(Resources resources, ServiceConfig bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<BitmapDrawableResource> transcode(Resource<Bitmap> toTranscode) {
        // The drawable holds the same Bitmap object as the source resource, which is handed on
        // with the pool.
        return new ItemDelegate(new BitmapDrawableResource(toTranscode.get()), bitmapPool);
    }

    @Override
    public String getId() {
        return "BitmapDrawableTranscoder";
    }
}
