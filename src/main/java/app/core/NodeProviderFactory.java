/*
 * Creates platform node providers from the callback interface it declares. The provider is
 * returned as Object so that callers never name AccessibilityNodeProvider.
 */
package app.core;

import android.os.Bundle;

import java.util.List;

class NodeProviderFactory {
    interface NodeProviderCallbacks {
        Object createAccessibilityNodeInfo(int i);

        List<Object> findAccessibilityNodeInfosByText(String str, int i);

        boolean performAction(int i, int i2, Bundle bundle);
    }

    /**
     * Every call returns a new NodeProviderAdapter bound to the given callbacks.
     */
    public static Object createProvider(NodeProviderCallbacks callbacks) {
        return new NodeProviderAdapter(callbacks);
    }
}
