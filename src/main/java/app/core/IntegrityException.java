package app.core;

/**
 * The integrity tag of a received JWE envelope does not match its content.
 */
public class IntegrityException extends JWEException {
    public IntegrityException(String message) {
        super(message);
    }
}
