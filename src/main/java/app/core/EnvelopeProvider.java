/*
 * Abstract service base whose only addition is a requirement: subclasses must supply a Composer
 * and a Decomposer.
 */
package app.core;

public abstract class EnvelopeProvider extends DirectExpressService {
    public EnvelopeProvider(String name, ServiceCallback requestData) {
        super(name, requestData);
    }

    public abstract Composer installSecurityProviders();

    public abstract Decomposer getDecomposer();
}
