/*
 * Each method forwards to the View method of the same name with no logic of its own. These calls
 * exist from API 16, so callers must use them only on devices at that level or above.
 */
package app.core;

import android.view.View;
import android.view.ViewParent;

/**
 * Direct pass-throughs to platform View calls of API 16 and up.
 */
class ViewApi16 {
    static void postInvalidateOnAnimation(View view) {
        // The invalidation is posted to happen on the next animation frame.
        view.postInvalidateOnAnimation();
    }

    static void postOnAnimation(View view, Runnable action) {
        // The action runs on the next animation frame, on the view's UI thread.
        view.postOnAnimation(action);
    }

    static int getImportantForAccessibility(View view) {
        return view.getImportantForAccessibility();
    }

    static void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }

    static ViewParent getParentForAccessibility(View view) {
        return view.getParentForAccessibility();
    }

    static boolean hasOverlappingRendering(View view) {
        return view.hasOverlappingRendering();
    }

    static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }
}
