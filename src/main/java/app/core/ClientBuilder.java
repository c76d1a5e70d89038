package app.core;

/** The factory of the sign-in API (SignInApi.API); the app connects no sign-in client. */
final class ClientBuilder extends ServiceApi.ClientFactory {
}
