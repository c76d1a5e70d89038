/*
 * Lazily creates one shared SharedPreferences by running SdkPreferencesCallable through
 * StreamResourceFactory.callWithLaxStrictMode, under a lock on SharedPreferences.class. Only the
 * Context from the first call is used; later calls return the cached instance.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHolder {
    private static SharedPreferences instance = null;

    public static SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (SharedPreferences.class) {
            if (instance == null) {
                instance = (SharedPreferences) StreamResourceFactory.callWithLaxStrictMode(new SdkPreferencesCallable(context));
            }
            sharedPreferences = instance;
        }
        return sharedPreferences;
    }
}
