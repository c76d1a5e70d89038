/*
 * Listener interface for a service flow's outcomes, extending LifecycleListener; several methods
 * receive a ValidationException. ServiceCallbackAdapter calls onDone before each of its other
 * calls, using onStopped for success and onException for errors.
 */
package app.core;

public interface ServiceFlowListener extends LifecycleListener
{
    void onStart();

    void onStartWith(ValidationException value);

    void onPrepare(ValidationException value);

    void onDone();

    void onException(Exception exception);

    void onItem(ValidationException validationException);

    void onFinishing();

    void onReset();

    void onEntry(ValidationException validationException);

    void onSelect(ValidationException validationException);

    void onRefresh();

    void onSuspended();

    void onStopped();

    void onClear();

    void onUpdate(ValidationException validationException);

    void onComplete();

    void onCancelAll();
    void onPasscodeValid();
}
