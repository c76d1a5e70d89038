/*
 * Adapts accessibility delegation to the running SDK level. The static block runs once and picks
 * one implementation into IMPL: API 16 and up gets the fullest one, API 14 and 15 a subset, and
 * older levels a stub of no-ops. That choice then feeds DEFAULT_DELEGATE and every instance's
 * bridge. Api16 extends Api14, which extends the stub, so each level overrides only what its
 * platform helper supports. Public instance methods forward to IMPL with the shared
 * DEFAULT_DELEGATE.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat2 {
    /**
     * Assigned only in the static block and never reassigned, so every instance in the process
     * uses the same SDK branch.
     */
    private static AccessibilityDelegateImpl IMPL;
    /**
     * The shared delegate from IMPL.createDelegate(); it is null when the stub is selected,
     * because the stub returns null.
     */
    private static final Object DEFAULT_DELEGATE;
    /**
     * Per-instance object from IMPL.createBridge(this), returned by getBridge; it is null below
     * API 14.
     */
    final Object bridge;

    static class AccessibilityDelegateApi16 extends AccessibilityDelegateApi14 {
        @Override
        public Object createBridge(AccessibilityDelegateCompat2 compat) {
            // Builds the bridge around a JellyBeanDelegateWrapper that holds this implementation
            // and the compat instance, instead of the AccessibilityDelegateWrapper that the API-14
            // level uses.
            return AccessibilityDelegateJellyBean.createBridge(new JellyBeanDelegateWrapper(this, compat));
        }

        @Override
        public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
            return AccessibilityDelegateJellyBean.performAccessibilityAction(delegate, host, action, args);
        }

        @Override
        public NodeProviderWrapper getAccessibilityNodeProvider(Object delegate, View host) {
            // Reuses the delegate parameter to hold the platform provider; a null provider yields
            // null, not an empty NodeProviderWrapper.
            delegate = AccessibilityDelegateJellyBean.getAccessibilityNodeProvider(delegate, host);
            return delegate != null ? new NodeProviderWrapper(delegate) : null;
        }
    }

    static class AccessibilityDelegateApi14 extends AccessibilityDelegateStub {
        @Override
        public Object createDelegate() {
            return AccessibilityDelegateCompat.createDelegate();
        }

        @Override
        public Object createBridge(AccessibilityDelegateCompat2 compat) {
            return AccessibilityDelegateCompat.createBridge(new AccessibilityDelegateWrapper(this, compat));
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            return AccessibilityDelegateCompat.dispatchPopulateAccessibilityEvent3(delegate, host, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat.initializeAccessibilityEvent(delegate, host, event);
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(Object delegate, View host, AccessibilityNodeInfoCompat info) {
            // Unwraps the compat node info with getInfo() so that the platform-level helper
            // receives the underlying object.
            AccessibilityDelegateCompat.initializeAccessibilityNodeInfo(delegate, host, info.getInfo());
        }

        @Override
        public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat.populateAccessibilityEvent(delegate, host, event);
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
            return AccessibilityDelegateCompat.requestSendAccessibilityEvent(delegate, host, child, event);
        }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
            AccessibilityDelegateCompat.sendAccessibilityEvent3(delegate, host, eventType);
        }

        @Override
        public void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
            AccessibilityDelegateCompat.sendAccessibilityEventUnchecked3(delegate, host, event);
        }
    }

    /**
     * Fallback below API 14: the void methods do nothing, the lookups return null, and the boolean
     * methods return fixed answers.
     */
    static class AccessibilityDelegateStub implements AccessibilityDelegateImpl {
        @Override
        public Object createDelegate() {
            return null;
        }

        @Override
        public Object createBridge(AccessibilityDelegateCompat2 compat) {
            return null;
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
            return false;
        }

        @Override
        public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        }

        @Override
        public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(Object delegate, View host, AccessibilityNodeInfoCompat info) {
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
            // Returns true, so a child's request to send an event is allowed rather than blocked
            // when no platform support exists.
            return true;
        }

        @Override
        public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
        }

        @Override
        public void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
        }

        @Override
        public NodeProviderWrapper getAccessibilityNodeProvider(Object delegate, View host) {
            return null;
        }

        @Override
        public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
            return false;
        }
    }

    /**
     * Delegates and bridges are typed as Object, so this interface names no platform accessibility
     * delegate type.
     */
    interface AccessibilityDelegateImpl {
        Object createBridge(AccessibilityDelegateCompat2 accessibilityDelegateCompat2);

        Object createDelegate();

        boolean dispatchPopulateAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityEvent);

        NodeProviderWrapper getAccessibilityNodeProvider(Object obj, View view);

        void onInitializeAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityEvent);

        void onInitializeAccessibilityNodeInfo(Object obj, View view, AccessibilityNodeInfoCompat nodeInfoWrapper);

        void onPopulateAccessibilityEvent(Object obj, View view, AccessibilityEvent accessibilityEvent);

        boolean onRequestSendAccessibilityEvent(Object obj, ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent);

        boolean performAccessibilityAction(Object obj, View view, int i, Bundle bundle);

        void sendAccessibilityEvent(Object obj, View view, int i);

        void sendAccessibilityEventUnchecked(Object obj, View view, AccessibilityEvent accessibilityEvent);
    }

    Object getBridge() {
        return this.bridge;
    }

    /**
     * Each public method passes DEFAULT_DELEGATE rather than this instance's bridge, so the
     * behavior depends only on the SDK branch in IMPL.
     */
    public void sendAccessibilityEvent(View host, int eventType) {
        IMPL.sendAccessibilityEvent(DEFAULT_DELEGATE, host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        IMPL.sendAccessibilityEventUnchecked(DEFAULT_DELEGATE, host, event);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return IMPL.dispatchPopulateAccessibilityEvent(DEFAULT_DELEGATE, host, event);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        IMPL.onPopulateAccessibilityEvent(DEFAULT_DELEGATE, host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        IMPL.onInitializeAccessibilityEvent(DEFAULT_DELEGATE, host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        IMPL.onInitializeAccessibilityNodeInfo(DEFAULT_DELEGATE, host, info);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return IMPL.onRequestSendAccessibilityEvent(DEFAULT_DELEGATE, host, child, event);
    }

    /**
     * Returns null below API 16, because only Api16 overrides this method, and also when the
     * platform reports no provider.
     */
    public NodeProviderWrapper getAccessibilityNodeProvider(View host) {
        return IMPL.getAccessibilityNodeProvider(DEFAULT_DELEGATE, host);
    }

    /**
     * Always returns false below API 16, because only the stub's version is reached there.
     */
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return IMPL.performAccessibilityAction(DEFAULT_DELEGATE, host, action, args);
    }

    static {
        // The thresholds are checked from highest to lowest. For example, SDK 15 fails the first
        // check and passes the second, so it selects Api14; node providers and actions then fall
        // back to the stub's null and false.
        if (Build.VERSION.SDK_INT >= 16) {
            IMPL = new AccessibilityDelegateApi16();
        } else if (Build.VERSION.SDK_INT >= 14) {
            IMPL = new AccessibilityDelegateApi14();
        } else {
            IMPL = new AccessibilityDelegateStub();
        }
        // Has to run after IMPL is assigned, since it calls into the chosen implementation; it is
        // the only place DEFAULT_DELEGATE is set.
        DEFAULT_DELEGATE = IMPL.createDelegate();
    }

    public AccessibilityDelegateCompat2() {
        // The bridge is fixed at construction from the branch chosen in the static block, and it
        // holds a reference back to this instance.
        this.bridge = IMPL.createBridge(this);
    }
}
