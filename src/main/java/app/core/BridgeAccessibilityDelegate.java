/*
 * Hands each platform View.AccessibilityDelegate callback, with its arguments unchanged, to the
 * matching method of the bridge. For the two boolean callbacks, the bridge's answer is returned as
 * the delegate's result.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Platform accessibility delegate that hands every callback on to a
 * {@link AccessibilityDelegateCompat.Bridge}.
 */
class BridgeAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Every callback goes to this bridge, so all accessibility behaviour comes from it.
     */
    final AccessibilityDelegateCompat.Bridge bridge;

    BridgeAccessibilityDelegate(AccessibilityDelegateCompat.Bridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The bridge's return value decides whether the event counts as handled.
        return bridge.dispatchPopulateAccessibilityEvent2(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        bridge.onInitializeAccessibilityEvent2(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        bridge.onInitializeAccessibilityNodeInfo2(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        bridge.onPopulateAccessibilityEvent2(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // The bridge's answer decides whether the child's event is sent on.
        return bridge.onRequestSendAccessibilityEvent2(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        bridge.sendAccessibilityEvent2(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        bridge.sendAccessibilityEventUnchecked2(host, event);
    }
}
