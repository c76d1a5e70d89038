package app.core;

/** The sign-in API's internal entry point, made once when SignInApi loads; it holds nothing. */
final class SignInInternalApi {
}
