package app.core;

import java.util.List;

/**
 * One JWE message: the protected header text as sent, the content IV, the encrypted content
 * (derivedKey), the integrity tag and the encrypted content key of each recipient.
 */
public class JWEEnvelope {
    public String protectedHeader;
    public byte[] additionalAuthenticationData;
    public byte[] integrityTag;
    public byte[] initializationVector;
    public byte[] derivedKey;
    public List<RecipientKey> recipientKeys;

    public static class RecipientKey {
        public byte[] encryptedKey;
    }
}
