/*
 * Adapts a NodeProviderWrapper to the NodeProviderCallbacks interface. Each call is forwarded to
 * the wrapper. Any AccessibilityNodeInfoCompat result is unwrapped with getInfo into the
 * underlying object that the interface returns.
 */
package app.core;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class CallbackAdapter
        implements NodeProviderFactory.NodeProviderCallbacks
{
    final NodeProviderWrapper.Impl callback;
    final NodeProviderWrapper delegate;

    CallbackAdapter(NodeProviderWrapper.Impl paramCallbacks, NodeProviderWrapper delegatePoc)
    {
        this.callback = paramCallbacks;
        this.delegate = delegatePoc;
    }

    @Override
    public boolean performAction(int paramInt1, int paramInt2, Bundle paramBundle)
    {
        return this.delegate.performAction(paramInt1, paramInt2, paramBundle);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String paramString, int paramInt)
    {
        // Every element must be an AccessibilityNodeInfoCompat. The returned list keeps the same
        // order and size but holds the unwrapped info objects.
        List localList = this.delegate.findAccessibilityNodeInfosByText(paramString, paramInt);
        ArrayList localArrayList = new ArrayList();
        int i = localList.size();
        for (int j = 0; j < i; j++) {
            localArrayList.add(((AccessibilityNodeInfoCompat)localList.get(j)).getInfo());
        }
        return localArrayList;
    }

    @Override
    public Object createAccessibilityNodeInfo(int paramInt)
    {
        AccessibilityNodeInfoCompat localNodeInfoWrapper = this.delegate.createAccessibilityNodeInfo(paramInt);
        // A null node from the wrapper passes through as null instead of reaching getInfo.
        if (localNodeInfoWrapper == null) {
            return null;
        }
        return localNodeInfoWrapper.getInfo();
    }
}
