/*
 * Callback contract, extending LifecycleListener, for request start, success, cancellation,
 * exceptions, finish, and showing cards.
 */
package app.core;

public interface RequestListener
extends LifecycleListener {
    public void onSuccess();

    public void onFinish();

    public void onStart();

    public void onCancel();

    public void onException(Exception exception);

    public void showCards();
}
