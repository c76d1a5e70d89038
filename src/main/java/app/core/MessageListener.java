package app.core;

import java.util.HashMap;

/**
 * Receives the event data that InAppMessageManager dispatches for in-app messages.
 */
interface MessageListener {
    void onEvent(HashMap firstMap, HashMap secondMap, HashMap thirdMap);
}
