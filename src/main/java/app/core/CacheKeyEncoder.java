package app.core;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;

import java.io.OutputStream;

public final class CacheKeyEncoder implements ViewPager.aux {
  private final ViewPager.aux<Bitmap> bitmapEncoder;
  private final ViewPager.aux<ImageResource> gifEncoder;
  private String cacheKey;

  /**
   * Encodes the bitmap resource when there is one, otherwise the gif resource, and returns that
   * encoder's result.
   */
  @Override public final boolean ˏ(Object data, OutputStream os) {
    u1eca<ImageData> resource = (u1eca<ImageData>) data;
    ImageData bitmapWrapper = resource.get();
    u1eca<Bitmap> bitmapResource = bitmapWrapper.bitmapResource;
    return bitmapResource != null ? ((ViewPager.aux)bitmapEncoder).ˏ(bitmapResource, os)
        : ((ViewPager.aux)gifEncoder).ˏ(bitmapWrapper.gifResource, os);
  }

  @Override public final String ˋ() {
    // The key is the two encoder keys joined together. It is computed once and then reused, so
    // both encoder keys must stay fixed.
    if (cacheKey == null) {
      cacheKey = bitmapEncoder.ˋ() + gifEncoder.ˋ();
    }
    return cacheKey;
  }

  public CacheKeyEncoder(ViewPager.aux<Bitmap> bitmapEncoder,
      ViewPager.aux<ImageResource> gifEncoder) {
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }
}
