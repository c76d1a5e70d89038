package app.core;

import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

/**
 * Holds the sign-in API descriptors, built in the static block when the class first loads.
 */
public final class SignInApi {
    private static StreamDecoder.Key<SignInCallbacks> connectCallbacks = new StreamDecoder.Key<>();
    private static StreamDecoder.Key<SignInCallbacks> revokeCallbacks = new StreamDecoder.Key<>();
    public static final ClientBuilder clientBuilder = new ClientBuilder();
    private static InternalClientBuilder internalClientBuilder = new InternalClientBuilder();
    public static final StreamDecoder<ClientOptions> API;

    static {
        new Scope("profile");
        new Scope("email");
        // Only this descriptor is kept. It pairs the public client builder with connectCallbacks.
        API = new StreamDecoder<>("SignIn.API", clientBuilder, connectCallbacks);
        new StreamDecoder<>("SignIn.INTERNAL_API", internalClientBuilder, revokeCallbacks);
        new SignInInternalApi();
    }

    public static final class SignInApiOptions implements StreamDecoder.Options {
        Bundle extras;
    }
}
