package app.core;

import android.view.View;

/**
 * Direct pass-through to the platform View call of API 9 era code.
 */
class ViewApi9 {
    static int getMinimumWidth(View view) {
        return view.getMinimumWidth();
    }
}
