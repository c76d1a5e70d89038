/*
 * Base class for encrypted service requests. Its constructor gets a cached secret key from the
 * session, or builds one, and wraps it in a key provider. A JWE composer and decomposer both use
 * that provider, and subclasses reach them through getDecomposer and installSecurityProviders.
 * When setup fails, the request is marked as executing and the callback gets a login error.
 */
package app.core;

import android.util.Base64;

import com.velviria.directexpress.common.jose.extension.CustomPBES2BasedJWEEnvelopeComposer;
import com.velviria.directexpress.common.jose.extension.CustomPBES2BasedJWEEnvelopeDecomposer;
import com.velviria.directexpress.common.jose.extension.CustomPBES2BasedKekProvider;

public abstract class EncryptedRequestBase extends EnvelopeProvider {
    private byte[] algorithm;
    private CustomPBES2BasedJWEEnvelopeComposer envelopeComposer;
    private CustomPBES2BasedJWEEnvelopeDecomposer envelopeDecomposer;

    public EncryptedRequestBase(String str, ServiceCallback serviceCallback) {
        super(str, serviceCallback);
        try {
            this.algorithm = null;
            UserSession instance = UserSession.getInstance();
            // The key is built only once per session. Later instances reuse instance.secretKey and
            // skip the preference reads and decoding.
            if (instance.secretKey == null) {
                if (instance.salt == null) {
                    instance.salt = UserSession.prefs.getString("SALT", null);
                }
                // Flag 2 is Base64.NO_WRAP, so the value is decoded as a single unbroken line.
                byte[] decode = Base64.decode(instance.salt, 2);
                if (instance.algorithm == null) {
                    // The algorithm is loaded into the session but plays no part in the key built
                    // below.
                    instance.algorithm = UserSession.prefs.getString("ALGORITHM", null);
                }
                byte[] decode2 = Base64.decode(instance.pendingAction, 2);
                // Key material is the second value followed by the salt
                byte[] bArr = new byte[(decode2.length + decode.length)];
                System.arraycopy(decode2, 0, bArr, 0, decode2.length);
                System.arraycopy(decode, 0, bArr, decode2.length, decode.length);
                instance.secretKey = bArr;
            }
            CustomPBES2BasedKekProvider kekProvider = new CustomPBES2BasedKekProvider(instance.secretKey);
            CustomPBES2BasedJWEEnvelopeComposer customPBES2BasedJWEEnvelopeComposer = new CustomPBES2BasedJWEEnvelopeComposer(this.algorithm, kekProvider);
            this.envelopeComposer = customPBES2BasedJWEEnvelopeComposer;
            CustomPBES2BasedJWEEnvelopeDecomposer customPBES2BasedJWEEnvelopeDecomposer = new CustomPBES2BasedJWEEnvelopeDecomposer(kekProvider);
            this.envelopeDecomposer = customPBES2BasedJWEEnvelopeDecomposer;
        } catch (Exception unused) {
            this.executing = true;
            serviceCallback.onError(new ServiceException(90001, "Please Login"));
        }
    }

    @Override
    public final Decomposer getDecomposer() {
        // Returns null if the constructor failed before assigning it.
        return this.envelopeDecomposer;
    }

    @Override
    public final Composer installSecurityProviders() {
        return this.envelopeComposer;
    }
}
