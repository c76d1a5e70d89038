package app.core;

/**
 * A key derived with PBES2, with the parameters it was derived from.
 */
public final class Pbes2Key {
    private final Pbes2KeySpec keySpec;
    private final byte[] keyBytes;

    public Pbes2Key(Pbes2KeySpec keySpec, byte[] keyBytes) {
        this.keySpec = keySpec;
        this.keyBytes = keyBytes;
    }

    public Pbes2KeySpec getKeySpec() {
        return keySpec;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }
}
