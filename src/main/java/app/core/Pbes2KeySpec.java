package app.core;

/**
 * PBES2 key derivation input: the key wrap algorithm name (e.g. PBES2-HS512+A256KW), the
 * iteration count and the salt (algorithm name, a 0x00 byte, then the p2s bytes).
 */
public final class Pbes2KeySpec {
    public final String algorithm;
    public final int iterationCount;
    public final byte[] salt;

    public Pbes2KeySpec(String algorithm, int iterationCount, byte[] salt) {
        this.algorithm = algorithm;
        this.iterationCount = iterationCount;
        this.salt = salt;
    }
}
