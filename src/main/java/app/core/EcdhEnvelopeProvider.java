/*
 * Base for services whose envelopes use ECDH-based JWE. The constructor derives one key from the
 * session's public key and builds a composer and a decomposer around it. The two overrides return
 * that same composer and decomposer on each call.
 */
package app.core;

import com.velviria.directexpress.common.jose.extension.CustomECDHBasedJWEEnvelopeComposer;
import com.velviria.directexpress.common.jose.extension.CustomECDHBasedJWEEnvelopeDecomposer;
import com.velviria.directexpress.common.jose.extension.CustomECDHBasedKekProvider;

public abstract class EcdhEnvelopeProvider extends EnvelopeProvider {
    private CustomECDHBasedJWEEnvelopeComposer composer;
    private CustomECDHBasedJWEEnvelopeDecomposer decomposer;

    public EcdhEnvelopeProvider(String name, ServiceCallback requestData) {
        super(name, requestData);
        // The key is read from UserSession once, at construction, so each instance keeps the
        // public key that was current at that moment.
        EcdhKeyAgreement key = new CustomECDHBasedKekProvider(UserSession.getInstance().getPublicKey()).getKey();
        composer = new CustomECDHBasedJWEEnvelopeComposer(null, key);
        decomposer = new CustomECDHBasedJWEEnvelopeDecomposer(key);
    }

    @Override
    public final Composer installSecurityProviders() {
        return composer;
    }

    @Override
    public final Decomposer getDecomposer() {
        return decomposer;
    }
}
