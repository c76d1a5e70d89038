package app.core;

import android.view.View;

/**
 * Direct pass-through to the platform View call used from API 17.
 */
class ViewApi17 {
    static int getOverScrollMode(View view) {
        return view.getOverScrollMode();
    }
}
