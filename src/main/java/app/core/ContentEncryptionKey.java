/*
 * A plain holder of algorithm names and sizes, set directly on its package-private fields. The
 * getters expose six of them; keyWrapAlgorithm and digestAlgorithm have no getter and are read
 * only inside the package.
 */
package app.core;

/**
 * Algorithm parameters read back from a received envelope's "alg" and "enc" headers, filled by
 * JweHeaderFactory.create.
 */
public final class ContentEncryptionKey implements CryptoContext {
    String symmetricKeyAlgorithm;
    String symmetricCipherTransformation;
    int symmetricKeySize;
    String macAlgorithm;
    String macKeyAlgorithm;
    int macKeySize;
    String keyWrapAlgorithm;
    String digestAlgorithm;

    @Override
    public int getSymmetricKeySize() {
        return symmetricKeySize;
    }

    @Override
    public String getSymmetricKeyAlgorithm() {
        return symmetricKeyAlgorithm;
    }

    @Override
    public String getSymmetricCipherTransformation() {
        return symmetricCipherTransformation;
    }

    @Override
    public String getMACKeyAlgorithm() {
        return macKeyAlgorithm;
    }

    @Override
    public int getMACKeySize() {
        return macKeySize;
    }

    @Override
    public String getMACAlgorithm() {
        return macAlgorithm;
    }
}
