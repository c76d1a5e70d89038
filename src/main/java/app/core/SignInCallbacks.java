package app.core;

/** The client type of the sign-in APIs. */
interface SignInCallbacks extends ServiceApi.Client {
}
