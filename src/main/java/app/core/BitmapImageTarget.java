/*
 * Image-loading target of a fixed width and height that, when setResource receives a bitmap, shows
 * it in the image view it was built with.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Target that shows the loaded bitmap in an image view
 */
final class BitmapImageTarget extends SizedTarget<Bitmap> {

    private TourPagerAdapter adapter;

    private ImageView imageView;

    BitmapImageTarget(TourPagerAdapter adapter, int width, int height, ImageView view) {
        super(width, height);
        this.adapter = adapter;
        imageView = view;
    }

    @Override
    public final void setResource(Bitmap resource) {
        imageView.setImageBitmap(resource);
    }
}
