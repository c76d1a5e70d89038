package app.core;

/**
 * Derives the key encryption key of a PBES2 envelope.
 */
public interface PbesKeyProvider {
    Pbes2Key getKey(Pbes2KeySpec keySpec);
}
