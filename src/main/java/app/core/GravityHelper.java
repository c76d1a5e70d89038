/*
 * Thin static wrapper over Gravity.getAbsoluteGravity, which resolves relative gravity against a
 * layout direction.
 */
package app.core;

import android.view.Gravity;

class GravityHelper {
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }
}
