/*
 * Returns a view's resource id name from an AccessibilityNodeInfo passed as Object.
 */
package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

class ViewIdHelper {
    public static String getViewIdName(Object info) {
        return ((AccessibilityNodeInfo) info).getViewIdResourceName();
    }
}
