/*
 * Scales a bitmap uniformly so it fits inside the requested box. It draws into a pooled bitmap
 * when one is available and returns the input unchanged when no resize is needed.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Scales a bitmap to fit inside the target size, keeping its aspect ratio.
 */
public final class FitCenterTransformation extends BitmapTransformation {
    public FitCenterTransformation(ServiceConfig bitmapPool) {
        super(bitmapPool);
    }

    @Override
    protected Bitmap transform(ServiceConfig pool, Bitmap toFit, int width, int height) {
        if (toFit.getWidth() == width && toFit.getHeight() == height) {
            return toFit;
        }
        // The smaller ratio keeps both sides within the box: a 200x100 bitmap fitted into 100x100
        // gives min(0.5, 1.0) = 0.5 and a 100x50 result.
        float scale = Math.min((float) width / toFit.getWidth(), (float) height / toFit.getHeight());
        int targetWidth = (int) (scale * toFit.getWidth());
        int targetHeight = (int) (scale * toFit.getHeight());
        // The scaled size can equal the original: fitting 100x50 into 100x200 gives scale min(1,
        // 4) = 1, so the input is returned as it is.
        if (targetWidth == toFit.getWidth() && targetHeight == toFit.getHeight()) {
            return toFit;
        }
        // A bitmap whose config is unknown is drawn into ARGB_8888.
        Bitmap.Config config = toFit.getConfig() != null ? toFit.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.getBitmap(targetWidth, targetHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(targetWidth, targetHeight, config);
        }
        result.setHasAlpha(toFit.hasAlpha());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The filter and dither flags smooth the pixels when the bitmap is scaled.
        new Canvas(result).drawBitmap(toFit, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    @Override
    public String getId() {
        return "FitCenter";
    }
}
