package app.core;

import java.util.HashMap;

/**
 * Hands the dispatched event maps to the message listener, if one is set.
 */
final class DispatchEventsTask implements Runnable {
    private final HashMap firstMap;
    private final HashMap secondMap;
    private final HashMap thirdMap;

    DispatchEventsTask(HashMap firstMap, HashMap secondMap, HashMap thirdMap) {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.thirdMap = thirdMap;
    }

    @Override
    public final void run() {
        MessageListener listener = InAppMessageManager.getMessageListener();
        if (listener != null) {
            listener.onEvent(firstMap, secondMap, thirdMap);
        }
    }
}
