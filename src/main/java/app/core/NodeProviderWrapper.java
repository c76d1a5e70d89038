package app.core;

import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * A node provider compat around a platform provider object.
 */
class NodeProviderWrapper extends AccessibilityNodeProviderCompat {

    /**
     * The level implementation that a provider's callbacks adapter belongs to.
     */
    interface Impl {
    }

    NodeProviderWrapper(Object provider) {
        super(provider);
    }
}
