/*
 * Static holder for an in-app message listener, a pending task and two state values. It also has
 * entry points that hand event maps or a message refresh to a background executor. The listener
 * and the pending task each have their own lock, so a read or write of one never waits on the
 * other.
 */
package app.core;

import java.util.HashMap;

public final class InAppMessageManager {
    public static final Integer messageId = 750183;
    private static final Object listenerLock = new Object();
    private static MessageListener messageListener = null;
    /**
     * Both states start at -1, and their getters read them without taking a lock.
     */
    private static int currentState = -1;
    private static int previousState = -1;
    private static PendingTask pendingTask = null;
    private static final Object taskLock = new Object();

    protected static void dispatchEvents(HashMap firstMap, HashMap secondMap, HashMap thirdMap) {
        // When executors are disabled, the three maps are dropped instead of queued;
        // refreshMessages makes no such check.
        if (TaskExecutors.isDisabled()) {
            return;
        }
        TaskExecutors.getExecutor().execute(new DispatchEventsTask(firstMap, secondMap, thirdMap));
    }

    protected static void setMessageListener(MessageListener listener) {
        synchronized (listenerLock) {
            messageListener = listener;
        }
    }

    public static MessageListener getMessageListener() {
        synchronized (listenerLock) {
            return messageListener;
        }
    }

    protected static void refreshMessages() {
        TaskExecutors.getExecutor().execute(new RefreshMessagesTask());
    }

    public static int getCurrentState() {
        return currentState;
    }

    public static int getPreviousState() {
        return previousState;
    }

    protected static PendingTask getPendingTask() {
        synchronized (taskLock) {
            return pendingTask;
        }
    }

    protected static void setPendingTask(PendingTask task) {
        synchronized (taskLock) {
            pendingTask = task;
        }
    }

    /**
     * ruleValue holds each rule's numeric code, from 0 for unknown up to 3 for until-click.
     */
    public enum ShowRule {
        MESSAGE_SHOW_RULE_UNKNOWN(0),
        MESSAGE_SHOW_RULE_ALWAYS(1),
        MESSAGE_SHOW_RULE_ONCE(2),
        MESSAGE_SHOW_RULE_UNTIL_CLICK(3);

        final int ruleValue;

        private ShowRule(int value) {
            ruleValue = value;
        }
    }

    InAppMessageManager() {}
}
