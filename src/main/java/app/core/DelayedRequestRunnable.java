/*
 * Runnable that schedules a pending request with TaskManager under the builder's autoManageId. It
 * does so only when the builder's host activity is not finishing and its support fragment manager
 * is not destroyed. The cast requires the host activity to be a FragmentActivity.
 */
package app.core;

import android.support.v4.app.FragmentActivity;

final class DelayedRequestRunnable implements Runnable {
    private ApiClient2.Builder pendingCallback;
    private ApiClient pendingRequest;

    @Override
    public final void run() {
        // Only schedule while the host activity is still alive
        if (!this.pendingCallback.hostActivity.isFinishing() && !((FragmentActivity) this.pendingCallback.hostActivity).getSupportFragmentManager().isDestroyed()) {
            TaskManager.getInstance().schedule(this.pendingCallback.autoManageId, this.pendingRequest);
        }
    }

    DelayedRequestRunnable(ApiClient2.Builder builder, ApiClient apiClient) {
        this.pendingCallback = builder;
        this.pendingRequest = apiClient;
    }
}
