/*
 * Scales a bitmap to cover the requested size and crops the overflow evenly on both sides. The
 * result is drawn into a bitmap taken from the pool when one is free, or into a newly created one.
 * If the source already has the exact size, it is returned as is. In every path, a pool bitmap
 * that ends up unused is offered back to the pool, and it is recycled if the pool refuses it.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

public final class CenterCropTransformation extends BitmapTransformation {
    public CenterCropTransformation(ServiceConfig bitmapPool) {
        super(bitmapPool);
    }

    @Override protected final Bitmap transform(ServiceConfig pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap reused;
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap reused2 = reused = pool.getDirty(outWidth, outHeight, config);
        Bitmap bitmap = toTransform;
        if (toTransform == null) {
            bitmap = null;
        } else if (toTransform.getWidth() != outWidth || toTransform.getHeight() != outHeight) {
            float scale;
            float dx = 0.0f;
            float dy = 0.0f;
            Matrix m = new Matrix();
            // This cross-multiplied comparison picks the axis that needs the larger scale. For
            // example, a 300x150 source into 100x100 gives 30000 > 15000. So scale = 100/150, the
            // scaled width is 200, and dx = (100-200)*0.5 = -50, shifting the image left to crop
            // both sides equally.
            if (toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth) {
                scale = ((float) outHeight) / ((float) toTransform.getHeight());
                dx = (((float) outWidth) - (((float) toTransform.getWidth()) * scale)) * 0.5f;
            } else {
                scale = ((float) outWidth) / ((float) toTransform.getWidth());
                dy = (((float) outHeight) - (((float) toTransform.getHeight()) * scale)) * 0.5f;
            }
            m.setScale(scale, scale);
            m.postTranslate((float) ((int) (0.5f + dx)), (float) ((int) (0.5f + dy)));
            if (reused == null) {
                reused = Bitmap.createBitmap(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
            }
            if (Build.VERSION.SDK_INT >= 12 && reused != null) {
                reused.setHasAlpha(toTransform.hasAlpha());
            }
            // Paint flags 6 combine FILTER_BITMAP_FLAG and DITHER_FLAG, which smooths the scaled
            // drawing.
            new Canvas(reused).drawBitmap(toTransform, m, new Paint(6));
            bitmap = reused;
        }
        // When the size already matched, the pool bitmap was fetched but never drawn into. It is
        // returned to the pool or recycled here. A bitmap that is being returned is never touched.
        if (!(reused2 == null || reused2 == bitmap || pool.putIfReusable(reused2))) {
            reused2.recycle();
        }
        return bitmap;
    }

    @Override public final String getId() {
        return "CenterCrop.com.bumptech.glide.load.resource.bitmap";
    }
}
