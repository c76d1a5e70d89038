/*
 * Lets callers reach the API 16 accessibility callbacks while holding the delegate as a plain
 * Object. createBridge wraps a Bridge in a delegate whose node-provider and action callbacks
 * forward to the bridge's getAccessibilityNodeProvider2 and performAccessibilityAction2. The two
 * static helpers make those same platform calls on a delegate that is passed in as an Object.
 */
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * API 16 additions to {@link AccessibilityDelegateCompat}: actions and node providers, with the
 * delegate held as a plain Object.
 */
class AccessibilityDelegateJellyBean {

    /**
     * The basic bridge plus the two API 16 callbacks.
     */
    interface Bridge extends AccessibilityDelegateCompat.Bridge {
        Object getAccessibilityNodeProvider2(View host);

        boolean performAccessibilityAction2(View host, int action, Bundle args);
    }

    static Object createBridge(final Bridge jellyBeanBridge) {
        return new BridgeAccessibilityDelegate(jellyBeanBridge) {
            @Override
            public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
                // The bridge's Object result must be an AccessibilityNodeProvider or null, or this
                // cast throws ClassCastException.
                return (AccessibilityNodeProvider) jellyBeanBridge.getAccessibilityNodeProvider2(host);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return jellyBeanBridge.performAccessibilityAction2(host, action, args);
            }
        };
    }

    /**
     * Both helpers require delegate to be a View.AccessibilityDelegate; any other object throws
     * ClassCastException.
     */
    static Object getAccessibilityNodeProvider(Object delegate, View host) {
        return ((View.AccessibilityDelegate) delegate).getAccessibilityNodeProvider(host);
    }

    static boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
        return ((View.AccessibilityDelegate) delegate).performAccessibilityAction(host, action, args);
    }
}
