/*
 * Wraps two AccessibilityNodeInfo calls so callers can pass nodes and actions as plain Object. The
 * arguments must really be those framework types, or the casts throw.
 */
package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeCompat {

    public static boolean removeAccessibilityAction(Object info, Object action) {
        return ((AccessibilityNodeInfo) info).removeAction((AccessibilityNodeInfo.AccessibilityAction)action);
    }

    static Object createAccessibilityAction(int actionId, CharSequence label) {
        return new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
    }
}
