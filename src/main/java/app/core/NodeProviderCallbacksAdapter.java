/*
 * Bridges a NodeProviderWrapper to the Object-typed ExtendedNodeProviderCallbacks interface.
 * Results from the wrapper come back as AccessibilityNodeInfoCompat and are unwrapped with
 * getInfo() before being returned. NodeProviderFactoryV2.createProvider takes callbacks of this
 * kind.
 */
package app.core;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class NodeProviderCallbacksAdapter implements NodeProviderFactoryV2.ExtendedNodeProviderCallbacks {
    final NodeProviderWrapper.Impl listener;
    final NodeProviderWrapper provider;

    NodeProviderCallbacksAdapter(NodeProviderWrapper.Impl listener, NodeProviderWrapper provider) {
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // Passes the action through unchanged, with no unwrapping needed, because it deals only in
        // primitives and a Bundle.
        return this.provider.performAction(virtualViewId, action, arguments);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // The provider's list must be non-null, since size() is called on it right away.
        List<AccessibilityNodeInfoCompat> infosCompat = this.provider.findAccessibilityNodeInfosByText(text, virtualViewId);
        List<Object> infos = new ArrayList();
        int infosCompatCount = infosCompat.size();
        // Builds a new list with one platform node per compat entry, in the same order; an empty
        // input gives an empty list.
        for (int i = 0; i < infosCompatCount; i++) {
            infos.add(((AccessibilityNodeInfoCompat) infosCompat.get(i)).getInfo());
        }
        return infos;
    }

    @Override
    public Object findFocus(int focus) {
        AccessibilityNodeInfoCompat compat = this.provider.findFocus(focus);
        // Keeps null as null instead of calling getInfo() on it, so "no focused node" passes
        // through unchanged.
        return compat == null ? null : compat.getInfo();
    }

    @Override
    public Object createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat compat = this.provider.createAccessibilityNodeInfo(virtualViewId);
        // Same null handling as findFocus: a missing node stays null.
        return compat == null ? null : compat.getInfo();
    }
}
