/*
 * Adapts the callbacks object to the platform accessibility provider. Each of the four overrides
 * hands its arguments to the matching callback and returns the result, cast to the platform node
 * types.
 */
package app.core;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Platform AccessibilityNodeProvider forwarding every call, findFocus included, to the callbacks.
 */
final class ExtendedNodeProviderAdapter extends AccessibilityNodeProvider {
    final NodeProviderFactoryV2.ExtendedNodeProviderCallbacks bridge;

    ExtendedNodeProviderAdapter(NodeProviderFactoryV2.ExtendedNodeProviderCallbacks callbacks) {
        this.bridge = callbacks;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // The cast expects the callback to return an AccessibilityNodeInfo or null; any other
        // object throws ClassCastException here.
        return (AccessibilityNodeInfo) this.bridge.createAccessibilityNodeInfo(virtualViewId);
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // This raw cast checks no elements, so a wrong element type fails only later, where the
        // list is read.
        return (List) this.bridge.findAccessibilityNodeInfosByText(text, virtualViewId);
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        return (AccessibilityNodeInfo) this.bridge.findFocus(focus);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.bridge.performAction(virtualViewId, action, arguments);
    }
}
