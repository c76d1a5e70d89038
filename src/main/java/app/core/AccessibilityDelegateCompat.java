/*
 * Thin static adapters over the platform View.AccessibilityDelegate. Each helper takes the
 * delegate typed as Object, casts it to View.AccessibilityDelegate and forwards the call with the
 * same arguments. The boolean helpers return the delegate's own result. createDelegate returns a
 * plain platform delegate. createBridge returns a BridgeAccessibilityDelegate built around a
 * Bridge, and AccessibilityDelegateWrapper is one implementation of that interface.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityDelegateCompat {

    /**
     * Callback set handed to createBridge; the "2" suffix keeps these names apart from the
     * platform delegate methods. Node info is passed as a plain Object.
     */
    public static interface Bridge {

        public boolean dispatchPopulateAccessibilityEvent2(View view, AccessibilityEvent accessibilityevent);

        public void onInitializeAccessibilityEvent2(View view, AccessibilityEvent accessibilityevent);

        public void onInitializeAccessibilityNodeInfo2(View view, Object obj);

        public void onPopulateAccessibilityEvent2(View view, AccessibilityEvent accessibilityevent);

        public boolean onRequestSendAccessibilityEvent2(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent);

        public void sendAccessibilityEvent2(View view, int i);

        public void sendAccessibilityEventUnchecked2(View view, AccessibilityEvent accessibilityevent);
    }


    /**
     * Returned as Object, so callers pass it back into these helpers without naming the platform
     * type.
     */
    public static Object createDelegate() {
        return new View.AccessibilityDelegate();
    }

    /**
     * Any obj that is not a View.AccessibilityDelegate fails the cast with ClassCastException; the
     * same holds for every helper here.
     */
    public static boolean dispatchPopulateAccessibilityEvent3(Object obj, View view, AccessibilityEvent accessibilityevent) {
        return ((View.AccessibilityDelegate) obj).dispatchPopulateAccessibilityEvent(view, accessibilityevent);
    }

    public static void initializeAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityevent) {
        ((View.AccessibilityDelegate) obj).onInitializeAccessibilityEvent(view, accessibilityevent);
    }

    /**
     * Both the delegate and the node info arrive untyped and are cast here, so obj1 must be an
     * AccessibilityNodeInfo.
     */
    public static void initializeAccessibilityNodeInfo(Object obj, View view, Object obj1) {
        ((View.AccessibilityDelegate) obj).onInitializeAccessibilityNodeInfo(view, (AccessibilityNodeInfo) obj1);
    }

    public static void populateAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityevent) {
        ((View.AccessibilityDelegate) obj).onPopulateAccessibilityEvent(view, accessibilityevent);
    }

    /**
     * Returns whatever the delegate decides about letting the child's event continue.
     */
    public static boolean requestSendAccessibilityEvent(Object obj, ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent) {
        return ((View.AccessibilityDelegate) obj).onRequestSendAccessibilityEvent(viewgroup, view, accessibilityevent);
    }

    public static void sendAccessibilityEvent3(Object obj, View view, int i) {
        ((View.AccessibilityDelegate) obj).sendAccessibilityEvent(view, i);
    }

    public static void sendAccessibilityEventUnchecked3(Object obj, View view, AccessibilityEvent accessibilityevent) {
        ((View.AccessibilityDelegate) obj).sendAccessibilityEventUnchecked(view, accessibilityevent);
    }

    /**
     * The bridge is passed to a new BridgeAccessibilityDelegate on every call; nothing is cached.
     */
    public static Object createBridge(AccessibilityDelegateCompat.Bridge bridge) {
        return new BridgeAccessibilityDelegate(bridge);
    }
}
