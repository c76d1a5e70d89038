/*
 * Variant of NodeProviderFactory whose callbacks add findFocus. It wraps them in
 * ExtendedNodeProviderAdapter and returns the result as Object.
 */
package app.core;

import android.os.Bundle;

import java.util.List;

class NodeProviderFactoryV2 {
    interface ExtendedNodeProviderCallbacks {
        Object createAccessibilityNodeInfo(int i);

        Object findFocus(int i);

        List<Object> findAccessibilityNodeInfosByText(String str, int i);

        boolean performAction(int i, int i2, Bundle bundle);
    }

    /**
     * Every call creates a new adapter; nothing is cached.
     */
    public static Object createProvider(ExtendedNodeProviderCallbacks callbacks) {
        return new ExtendedNodeProviderAdapter(callbacks);
    }
}
