package app.core;

/**
 * The user's settings as cached by UserSession; 0 and null mean not yet read from preferences.
 */
public final class UserSettings {
    public int inactivityTimer;
    public String defaultSearchLocation;
}
