package app.core;

import android.util.Base64;

/**
 * Writes a JWEEnvelope in compact form: the protected header text as built, then the encrypted
 * key, IV, ciphertext and tag in unpadded base64url, joined by dots.
 */
public class ConnectionHandler implements ObjectSerializer {
    static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    @Override
    public byte[] serialize(Object obj) {
        if (!(obj instanceof JWEEnvelope)) {
            return (byte[]) obj;
        }
        JWEEnvelope envelope = (JWEEnvelope) obj;
        byte[] encryptedKey = envelope.recipientKeys == null || envelope.recipientKeys.isEmpty()
                ? new byte[0] : envelope.recipientKeys.get(0).encryptedKey;
        return (envelope.protectedHeader + "." + Base64.encodeToString(encryptedKey, FLAGS)
                + "." + Base64.encodeToString(envelope.initializationVector, FLAGS)
                + "." + Base64.encodeToString(envelope.derivedKey, FLAGS)
                + "." + Base64.encodeToString(envelope.integrityTag, FLAGS)).getBytes();
    }

    @Override
    public String getContentType() {
        return "application/jose";
    }
}
