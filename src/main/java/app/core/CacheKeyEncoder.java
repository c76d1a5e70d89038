/*
 * Encodes a resource holding ImageData. When the wrapper has a bitmap resource, that resource goes
 * to the bitmap encoder; otherwise the gif resource goes to the gif encoder. ˋ returns the bitmap
 * encoder's ˋ string followed by the gif encoder's.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.OutputStream;

public final class CacheKeyEncoder implements Encoder {
  private final Encoder<Bitmap> bitmapEncoder;
  private final Encoder<ImageResource> gifEncoder;
  private String cacheKey;

  @Override public final boolean ˏ(Object data, OutputStream os) {
    Resource<ImageData> resource = (Resource<ImageData>) data;
    ImageData bitmapWrapper = resource.get();
    Resource<Bitmap> bitmapResource = bitmapWrapper.bitmapResource;
    return bitmapResource != null ? ((Encoder)bitmapEncoder).ˏ(bitmapResource, os)
        : ((Encoder)gifEncoder).ˏ(bitmapWrapper.gifResource, os);
  }

  @Override public final String ˋ() {
    // Computed on the first call and reused after that.
    if (cacheKey == null) {
      cacheKey = bitmapEncoder.ˋ() + gifEncoder.ˋ();
    }
    return cacheKey;
  }

  public CacheKeyEncoder(Encoder<Bitmap> bitmapEncoder,
      Encoder<ImageResource> gifEncoder) {
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }
}
