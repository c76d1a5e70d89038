/*
 * Every method sends through the SDK's Analytics class, which is named in full because it shares
 * this class's simple name. trackState and trackAction each pass the name with a new empty map,
 * and the other methods forward to one of them.
 */
package app.core;

import java.util.HashMap;

/**
 * The app's analytics calls. Screens and steps are sent as states, events as actions, both
 * without context data.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void trackState(String name) {
        com.adobe.mobile.Analytics.trackState(name, new HashMap<String, Object>());
    }

    /**
     * trackScreen, trackPage, trackView and track go to trackState; trackEvent and logEvent go to
     * trackAction.
     */
    public static void trackScreen(String name) {
        trackState(name);
    }

    public static void trackPage(String name) {
        trackState(name);
    }

    public static void trackView(String name) {
        trackState(name);
    }

    public static void track(String name) {
        trackState(name);
    }

    public static void trackAction(String name) {
        com.adobe.mobile.Analytics.trackAction(name, new HashMap<String, Object>());
    }

    public static void trackEvent(String name) {
        trackAction(name);
    }

    public static void logEvent(String name) {
        trackAction(name);
    }
}
