package app.core;

import android.app.Activity;

import com.adobe.mobile.Config;

/**
 * The analytics SDK's lifecycle steps, handed on to the SDK: start for an activity, and the
 * pending stop.
 */
final class ActivityTasks {
    private ActivityTasks() {
    }

    static void runFor(Activity activity) {
        Config.collectLifecycleData(activity);
    }

    static void runPending() {
        Config.pauseCollectingLifecycleData();
    }
}
