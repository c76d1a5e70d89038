package app.core;

/**
 * Names and sizes of the algorithms a JWE envelope is built with: the symmetric cipher for the
 * content and the MAC for the integrity tag. Sizes are in bits.
 */
public interface CryptoContext {
    int getSymmetricKeySize();

    String getSymmetricKeyAlgorithm();

    String getSymmetricCipherTransformation();

    String getMACKeyAlgorithm();

    int getMACKeySize();

    String getMACAlgorithm();
}
