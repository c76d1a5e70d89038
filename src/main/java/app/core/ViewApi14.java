package app.core;

import android.view.View;

/**
 * Direct pass-throughs to platform View calls of API 14.
 */
class ViewApi14 {
    /**
     * delegate must be a View.AccessibilityDelegate or null.
     */
    static void setAccessibilityDelegate(View view, Object delegate) {
        view.setAccessibilityDelegate((View.AccessibilityDelegate) delegate);
    }

    static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
