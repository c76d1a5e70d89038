/*
 * Adapts a compat accessibility delegate to the API 16 bridge by forwarding each bridge call to
 * the inherited delegate and returning plain platform objects.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

/**
 * The API 16 bridge: forwards like {@link AccessibilityDelegateWrapper}, plus node providers and
 * actions.
 */
class JellyBeanDelegateWrapper extends AccessibilityDelegateWrapper implements AccessibilityDelegateJellyBean.Bridge {

    JellyBeanDelegateWrapper(AccessibilityDelegateCompat2.AccessibilityDelegateApi16 impl, AccessibilityDelegateCompat2 compat) {
        super(impl, compat);
    }

    @Override
    public Object getAccessibilityNodeProvider2(View host) {
        // A missing provider comes back as null; otherwise the wrapper is unwrapped to the
        // provider object it holds.
        NodeProviderWrapper provider = delegate.getAccessibilityNodeProvider(host);
        return provider != null ? provider.getProvider() : null;
    }

    @Override
    public boolean performAccessibilityAction2(View host, int action, Bundle args) {
        return delegate.performAccessibilityAction(host, action, args);
    }
}
