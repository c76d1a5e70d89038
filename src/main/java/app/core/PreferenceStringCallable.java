/*
 * Reads one string from SharedPreferences when call() runs, not when the object is built. The
 * preferences, key and default are fixed by the constructor.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} that calls
 * {@link android.content.SharedPreferences#getString(String, String)}.
 */
public final class PreferenceStringCallable implements Callable {
    private SharedPreferences preferences;
    private String key;
    private String defaultValue;

    @Override
    public final Object call() {
        // Returns defaultValue when the key is absent.
        return preferences.getString(key, defaultValue);
    }

    public PreferenceStringCallable(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
