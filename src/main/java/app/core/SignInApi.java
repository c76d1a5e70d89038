/*
 * Holds the sign-in service definitions. On class load it builds the public API from clientBuilder
 * and the connect key, and an internal ServiceApi from internalClientBuilder and the revoke key.
 * SignInApiOptions carries an extras Bundle.
 */
package app.core;

import android.os.Bundle;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {
    private static ServiceApi.ClientKey<SignInCallbacks> connectCallbacks = new ServiceApi.ClientKey<>();
    private static ServiceApi.ClientKey<SignInCallbacks> revokeCallbacks = new ServiceApi.ClientKey<>();
    public static final ClientBuilder clientBuilder = new ClientBuilder();
    private static InternalClientBuilder internalClientBuilder = new InternalClientBuilder();
    public static final ServiceApi<ClientOptions> API;

    static {
        new Scope("profile");
        new Scope("email");
        API = new ServiceApi<>("SignIn.API", clientBuilder, connectCallbacks);
        new ServiceApi<>("SignIn.INTERNAL_API", internalClientBuilder, revokeCallbacks);
        new SignInInternalApi();
    }

    public static final class SignInApiOptions implements ServiceApi.Options {
        Bundle extras;
    }
}
