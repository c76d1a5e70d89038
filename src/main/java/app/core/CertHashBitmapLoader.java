/*
 * Bundles what a bitmap load for an ImageSource model needs. The encoder and file decoder are
 * taken unchanged from the stream provider. The source encoder and decoder each pair the stream
 * provider's part with the downsampler factory's part. All four are built once in the constructor,
 * and the getters only hand them out. The nested CertHash types compare hash data by their bytes
 * and fix their hash code at construction from a 25-byte identifier.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class CertHashBitmapLoader implements DataLoadProvider<ImageSource, Bitmap> {

  private Encoder<Bitmap> encoder;
  private ImageSourceEncoder sourceEncoder;
  private ModelLoaderTarget<File, Bitmap> fileDecoder;
  private ImageSourceDecoder decoder;

  public CertHashBitmapLoader(StreamBitmapLoadProvider glide,
      ParcelBitmapDecoders.Factory downsampler) {
    encoder = glide.getEncoder();
    sourceEncoder = new ImageSourceEncoder(glide.getSourceEncoder(), downsampler.getSourceEncoder());
    fileDecoder = glide.getFileDecoder();
    decoder = new ImageSourceDecoder(glide.getDecoder(),
        downsampler.getDecoder());
  }

  @Override public final ModelLoaderTarget<File, Bitmap> getFileDecoder() {
    return fileDecoder;
  }

  @Override public final ModelLoaderTarget<ImageSource, Bitmap> getDecoder() {
    return decoder;
  }

  @Override public final Encoder<ImageSource> getSourceEncoder() {
    return sourceEncoder;
  }

  @Override public final Encoder<Bitmap> getEncoder() {
    return encoder;
  }

  final static class CertHashHolder {

    /**
     * Built when CertHashHolder is first used, by the normal Java class-initialization rule, not
     * when the outer class loads.
     */
    static final CertHash[] certHashes =
        new CertHash[] { new PrimaryCertHash(CertHash.toBytes("")),
            new SecondaryCertHash(CertHash.toBytes("")) };
  }

  abstract static class CertHashSource extends CertHash {

    /**
     * Shared reference whose get always returns null, so the first getBytes call on each instance
     * computes the bytes.
     */
    private static final WeakReference<byte[]> EMPTY = new WeakReference<>(null);

    private WeakReference<byte[]> cachedBytes = EMPTY;

    CertHashSource(byte[] keyIdentifier) {
      super(keyIdentifier);
    }

    protected abstract byte[] computeBytes();

    // The bytes are held weakly and computed again once they were collected
    @Override final byte[] getBytes() {
      byte[] bytes;
      // Locking on this stops two threads from computing and caching at the same time.
      synchronized (this) {
        bytes = cachedBytes.get();
        if (bytes == null) {
          bytes = computeBytes();
          cachedBytes = new WeakReference<>(bytes);
        }
      }
      return bytes;
    }
  }

  final static class ByteArrayCertHash extends CertHash {

    private final byte[] bytes;

    ByteArrayCertHash(byte[] bytes) {
      // copyOfRange always returns 25 bytes and pads with zeros, so a 10-byte array gives an
      // identifier with 15 zero bytes at the end; the full array is kept as the bytes.
      super(Arrays.copyOfRange(bytes, 0, 25));
      this.bytes = bytes;
    }

    @Override final byte[] getBytes() {
      return bytes;
    }
  }

  abstract static class CertHash {

    // Hash of the identifier bytes, computed once
    private int hash;

    protected CertHash(byte[] identifierBytes) {
      boolean isValid;
      // Any identifier that is not exactly 25 bytes long throws IllegalArgumentException.
      if (identifierBytes.length == 25) {
        isValid = true;
      } else {
        isValid = false;
      }
      if (!isValid) {
        throw new IllegalArgumentException(String.valueOf("cert hash data has incorrect length"));
      }
      hash = Arrays.hashCode(identifierBytes);
    }

    protected static byte[] toBytes(String idString) {
      try {
        // ISO-8859-1 maps each char to one byte, so a 25-char string yields 25 bytes; chars above
        // U+00FF become '?'.
        return idString.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException e) {
        throw new AssertionError(e); // ISO-8859-1 is always supported
      }
    }

    abstract byte[] getBytes();

    @Override public boolean equals(Object other) {
      if (other != null && other instanceof CertHash) {
        CertHash that = (CertHash) other;
        // Equality compares getBytes results, while hashCode comes from the identifier.
        return Arrays.equals(this.getBytes(), that.getBytes());
      }
      return false;
    }

    @Override public int hashCode() {
      return hash;
    }
  }
}
