/*
 * Callable that opens the "google_sdk_flags" preferences file from its context; PreferencesHolder
 * runs it once and caches the result.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;

final class SdkPreferencesCallable implements Callable {
    private Context context;

    @Override
    public final Object call() {
        return this.context.getSharedPreferences("google_sdk_flags", 1);
    }

    SdkPreferencesCallable(Context context) {
        this.context = context;
    }
}
