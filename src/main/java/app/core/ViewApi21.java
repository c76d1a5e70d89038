package app.core;

import android.view.View;

/**
 * Direct pass-throughs to platform View calls of API 21.
 */
class ViewApi21 {
    static float getElevation(View view) {
        return view.getElevation();
    }

    static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
