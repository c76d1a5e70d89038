package app.core;

/** Options of the sign-in API; DEFAULT when the app adds none. */
public final class ClientOptions implements ServiceApi.Options {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
