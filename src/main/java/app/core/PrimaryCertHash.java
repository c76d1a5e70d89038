package app.core;

/**
 * The first known certificate hash, from its identifier bytes.
 */
final class PrimaryCertHash extends CertHashBitmapLoader.CertHashSource {
    private final byte[] bytes;

    PrimaryCertHash(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    protected byte[] computeBytes() {
        return bytes;
    }
}
