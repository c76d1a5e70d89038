package app.core;

/** The factory of the internal sign-in API; the app connects no sign-in client. */
final class InternalClientBuilder extends ServiceApi.ClientFactory {
}
