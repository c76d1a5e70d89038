/*
 * Implements AccessibilityDelegateCompat.Bridge by forwarding each bridge method to the matching
 * method of an AccessibilityDelegateCompat2. The arguments pass through unchanged, except node
 * info, which arrives as a raw Object and is wrapped in an AccessibilityNodeInfoCompat first. The
 * boolean methods return the delegate's answer as is. The constructor stores both the listener and
 * the delegate, but only the delegate is called by the methods here.
 */
package app.core;

import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import app.core.AccessibilityDelegateCompat2.AccessibilityDelegateApi14;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateWrapper implements AccessibilityDelegateCompat.Bridge {
    final AccessibilityDelegateApi14 listener;
    /**
     * Target of every forwarded call; it is set once in the constructor and is final.
     */
    final AccessibilityDelegateCompat2 delegate;

    AccessibilityDelegateWrapper(AccessibilityDelegateApi14 impl, AccessibilityDelegateCompat2 accessibilitydelegatecompat2) {
        this.listener = impl;
        this.delegate = accessibilitydelegatecompat2;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent2(View view, AccessibilityEvent accessibilityevent) {
        // The delegate's boolean is returned unchanged.
        return delegate.dispatchPopulateAccessibilityEvent(view, accessibilityevent);
    }

    @Override
    public void onPopulateAccessibilityEvent2(View view, AccessibilityEvent accessibilityevent) {
        delegate.onPopulateAccessibilityEvent(view, accessibilityevent);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo2(View view, Object obj) {
        // A new AccessibilityNodeInfoCompat wraps the raw node object on each call before it is
        // handed on.
        delegate.onInitializeAccessibilityNodeInfo(view, new AccessibilityNodeInfoCompat(obj));
    }

    @Override
    public void onInitializeAccessibilityEvent2(View view, AccessibilityEvent accessibilityevent) {
        delegate.onInitializeAccessibilityEvent(view, accessibilityevent);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent2(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent) {
        return delegate.onRequestSendAccessibilityEvent(viewgroup, view, accessibilityevent);
    }

    @Override
    public void sendAccessibilityEvent2(View view, int i) {
        delegate.sendAccessibilityEvent(view, i);
    }

    @Override
    public void sendAccessibilityEventUnchecked2(View view, AccessibilityEvent accessibilityevent) {
        delegate.sendAccessibilityEventUnchecked(view, accessibilityevent);
    }
}
