/*
 * Receives a result under lock. A non-positive status code counts as success; otherwise the
 * failing Status is stored. Either way the weakly held client is then read.
 */
package app.core;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

public final class ResultFuture<R extends StatusResult> extends ResultTransform<R> implements ResultListener<R>
{
    /**
     * A weak reference, so this object does not keep the client alive.
     */
    WeakReference<ApiClient2> callbackRef;
    /**
     * lock must be set before setResult, because synchronizing on null throws
     * NullPointerException. The nested blocks re-enter the same monitor without deadlock.
     */
    Object lock;
    private Status status;

    @Override
    public final void setResult(final R r) {
        synchronized (lock) {
            // a non-positive status code means success
            boolean b;
            if (r.getStatus().ʻ <= 0) {
                b = true;
            } else {
                b = false;
            }
            if (b) {
                callbackRef.get();
                return;
            }
            final Status failure = r.getStatus();
            synchronized (lock) {
                status = failure;
                synchronized (lock) {
                    callbackRef.get();
                }
            }
        }
    }
}
