/*
 * Callable that reads one long from the given SharedPreferences under its key, returning the
 * stored value or the default when the key is absent. defaultValue must be non-null, because it is
 * unboxed.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefLongCallable implements Callable {
    private String key;
    private Long defaultValue;
    private SharedPreferences preferences;

    public PrefLongCallable(SharedPreferences preferences, String key, Long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object call() {
        return Long.valueOf(this.preferences.getLong(this.key, this.defaultValue.longValue()));
    }
}
