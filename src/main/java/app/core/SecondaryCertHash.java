package app.core;

/**
 * The second known certificate hash, from its identifier bytes.
 */
final class SecondaryCertHash extends CertHashBitmapLoader.CertHashSource {
    private final byte[] bytes;

    SecondaryCertHash(byte[] bytes) {
        super(bytes);
        this.bytes = bytes;
    }

    @Override
    protected byte[] computeBytes() {
        return bytes;
    }
}
