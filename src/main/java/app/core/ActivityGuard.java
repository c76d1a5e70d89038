/*
 * Static wrappers over the analytics SDK's Config: start hands it a context, check(Activity) and
 * resume start lifecycle collection for an activity, release pauses it, and setEnabled switches
 * debug logging. Every other Boolean method, including the check(Boolean) overload, only forwards
 * to setEnabled.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Config;

/**
 * The analytics configuration switches: the context, lifecycle collection and the debug flag that
 * the screens turn on when they first create the mobile config loader.
 */
public final class ActivityGuard {

    private ActivityGuard() {
    }

    public static void start(Context context) {
        Config.setContext(context);
    }

    /**
     * check(Activity) and resume make the same SDK call, so it makes no difference which one a
     * screen uses.
     */
    public static void check(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    public static void resume(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    /**
     * Pauses the lifecycle collection that check(Activity) or resume started.
     */
    public static void release() {
        Config.pauseCollectingLifecycleData();
    }

    public static void setEnabled(Boolean enabled) {
        Config.setDebugLogging(enabled);
    }

    public static void setActive(Boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Unlike check(Activity), this overload only switches debug logging and collects no lifecycle
     * data.
     */
    public static void check(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void lock(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void guard(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void setFlag(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void setGuardEnabled(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void update(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void setInitialized(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void setLoaded(Boolean enabled) {
        setEnabled(enabled);
    }

    public static void markCreated(Boolean enabled) {
        setEnabled(enabled);
    }
}
