/*
 * Looks up or creates the RequestManager for a context. It chooses between a manager held on a
 * tagged headless fragment of an activity and a single application-wide one. get(Context)
 * dispatches by context type and thread, the activity overloads reuse the manager stored on the
 * fragment, and findFragment and findFragmentFor add that fragment when none exists. The pending
 * maps cover the time between committing the fragment and the fragment manager seeing it, and
 * handleMessage clears each entry on the main thread afterwards.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each activity its request manager, kept in a headless fragment that follows the
 * activity's lifecycle. Off the main thread, or for other contexts, the application's request
 * manager, which is always started.
 */
final class RequestManagerRetriever implements Handler.Callback {
    static final String FRAGMENT_TAG = "app.core.manager";
    private static final RequestManagerRetriever INSTANCE = new RequestManagerRetriever();
    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;
    private static final int ID_REMOVE_SUPPORT_FRAGMENT_MANAGER = 2;

    /**
     * Volatile, so the double-checked creation below publishes a fully built manager to other
     * threads.
     */
    private volatile RequestManager applicationManager;
    /** Fragments added but not yet attached, so a second lookup does not add another. */
    final Map<android.app.FragmentManager, RequestManagerFragment> pendingRequestManagerFragments = new HashMap<>();
    final Map<android.support.v4.app.FragmentManager, SupportRequestManagerFragment> pendingSupportRequestManagerFragments =
            new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    static RequestManagerRetriever getInstance() {
        return INSTANCE;
    }

    private RequestManager getApplicationManager(Context context) {
        if (applicationManager == null) {
            synchronized (this) {
                if (applicationManager == null) {
                    // Built on the application context, so this shared manager holds no activity.
                    applicationManager = new RequestManager(context.getApplicationContext(), new PauseListener(),
                            new NoOpListener());
                }
            }
        }
        return applicationManager;
    }

    RequestManager get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        // Application is excluded first because it is itself a ContextWrapper and would otherwise
        // be unwrapped. FragmentActivity is tested before Activity because it is a subclass and
        // needs the support fragment manager.
        if (GeneralUtils.isOnMainThread() && !(context instanceof android.app.Application)) {
            if (context instanceof FragmentActivity) {
                return get((FragmentActivity) context);
            } else if (context instanceof Activity) {
                return get((Activity) context);
            } else if (context instanceof ContextWrapper) {
                // Unwraps one layer and retries, so a wrapper around an activity resolves to that
                // activity's manager; a chain ending in a non-activity context falls through to
                // the application manager.
                return get(((ContextWrapper) context).getBaseContext());
            }
        }
        return getApplicationManager(context);
    }

    RequestManager get(Activity activity) {
        if (GeneralUtils.isNotOnMainThread()) {
            // Off the main thread no fragment is touched; get(Context) then returns the
            // application manager.
            return get(activity.getApplicationContext());
        }
        assertNotDestroyed(activity);
        RequestManagerFragment current = findFragment(activity.getFragmentManager());
        // The manager is created once per fragment and stored on it, so later calls for the same
        // activity get the same instance.
        RequestManager requestManager = current.fragmentHelper;
        if (requestManager == null) {
            requestManager = new RequestManager(activity, current.requestManagerTreeNode, current.connectivityListener);
            current.fragmentHelper = requestManager;
        }
        return requestManager;
    }

    RequestManager get(FragmentActivity activity) {
        if (GeneralUtils.isNotOnMainThread()) {
            return get(activity.getApplicationContext());
        }
        assertNotDestroyed(activity);
        SupportRequestManagerFragment current = findFragmentFor(activity.getSupportFragmentManager());
        RequestManager requestManager = current.requestManager;
        if (requestManager == null) {
            requestManager = new RequestManager(activity, current.lifecycle, current.fragmentListener);
            current.requestManager = requestManager;
        }
        return requestManager;
    }

    private static void assertNotDestroyed(Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
    }

    RequestManagerFragment findFragment(android.app.FragmentManager fm) {
        RequestManagerFragment current = (RequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = pendingRequestManagerFragments.get(fm);
            if (current == null) {
                current = new RequestManagerFragment();
                pendingRequestManagerFragments.put(fm, current);
                // commitAllowingStateLoss does not throw if the activity's state is already saved;
                // the commit itself runs later on the main thread.
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                // The removal message is queued on the main looper after the commit, so when it
                // runs the fragment is found by its tag and the pending entry is no longer needed.
                handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fm).sendToTarget();
            }
        }
        return current;
    }

    SupportRequestManagerFragment findFragmentFor(android.support.v4.app.FragmentManager fm) {
        SupportRequestManagerFragment current = (SupportRequestManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        // Same lookup order as findFragment, for support fragment managers: by tag, then the
        // pending map, then a new fragment.
        if (current == null) {
            current = pendingSupportRequestManagerFragments.get(fm);
            if (current == null) {
                current = new SupportRequestManagerFragment();
                pendingSupportRequestManagerFragments.put(fm, current);
                fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
                handler.obtainMessage(ID_REMOVE_SUPPORT_FRAGMENT_MANAGER, fm).sendToTarget();
            }
        }
        return current;
    }

    /** Once the added fragment is attached, the fragment manager finds it by its tag. */
    @Override
    public boolean handleMessage(Message message) {
        // message.obj carries the fragment manager used as the map key. The two own message ids
        // return true as handled; any other id returns false.
        if (message.what == ID_REMOVE_FRAGMENT_MANAGER) {
            pendingRequestManagerFragments.remove(message.obj);
            return true;
        } else if (message.what == ID_REMOVE_SUPPORT_FRAGMENT_MANAGER) {
            pendingSupportRequestManagerFragments.remove(message.obj);
            return true;
        }
        return false;
    }
}
