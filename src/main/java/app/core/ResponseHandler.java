package app.core;

import android.util.Base64;

import java.util.ArrayList;

/**
 * Reads a reply in JWE compact form (see ConnectionHandler) into a JWEEnvelope, keeping the
 * protected header text as received. A body that is not in that form is returned as it is.
 */
public class ResponseHandler implements ByteDecoder {
    @Override
    public Object decode(Class cls, byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        String[] parts = new String(bArr).trim().split("\\.", -1);
        if (parts.length != 5) {
            return bArr;
        }
        JWEEnvelope envelope = new JWEEnvelope();
        envelope.protectedHeader = parts[0];
        JWEEnvelope.RecipientKey key = new JWEEnvelope.RecipientKey();
        key.encryptedKey = Base64.decode(parts[1], Base64.URL_SAFE);
        envelope.recipientKeys = new ArrayList<>();
        envelope.recipientKeys.add(key);
        envelope.initializationVector = Base64.decode(parts[2], Base64.URL_SAFE);
        envelope.derivedKey = Base64.decode(parts[3], Base64.URL_SAFE);
        envelope.integrityTag = Base64.decode(parts[4], Base64.URL_SAFE);
        return envelope;
    }
}
