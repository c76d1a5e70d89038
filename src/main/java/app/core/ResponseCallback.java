/*
 * Single-method callback that is handed a Notifications.Action.
 */
package app.core;

interface ResponseCallback {
    void onResponse(Notifications.Action action);
}
