/*
 * Adapts a NodeProviderCallbacks object to the platform AccessibilityNodeProvider. Each framework
 * query is forwarded to the callbacks, and their Object-typed results are cast back to platform
 * node types.
 */
package app.core;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class NodeProviderAdapter extends AccessibilityNodeProvider {
    final NodeProviderFactory.NodeProviderCallbacks bridge;

    NodeProviderAdapter(NodeProviderFactory.NodeProviderCallbacks callbacks) {
        this.bridge = callbacks;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // The callbacks must return an AccessibilityNodeInfo or null; any other type throws
        // ClassCastException here.
        return (AccessibilityNodeInfo) this.bridge.createAccessibilityNodeInfo(virtualViewId);
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // Unchecked raw cast: the elements are not checked here, so a wrong element type only
        // fails later, when a caller reads it.
        return (List) this.bridge.findAccessibilityNodeInfosByText(text, virtualViewId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.bridge.performAction(virtualViewId, action, arguments);
    }
}
