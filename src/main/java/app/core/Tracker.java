package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a tracking call with its parameters to the analytics SDK: an action when one is named,
 * else the page in params' "pageName".
 */
final class Tracker {
    private Tracker() {
    }

    static void track(String action, Map<String, String> params, String siteName) {
        HashMap<String, Object> data = new HashMap<String, Object>(params);
        data.put("&&server", siteName);
        if (action != null) {
            com.adobe.mobile.Analytics.trackAction(action, data);
        } else {
            com.adobe.mobile.Analytics.trackState(params.get("pageName"), data);
        }
    }
}
