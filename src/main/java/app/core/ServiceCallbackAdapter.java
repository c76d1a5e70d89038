/*
 * Turns ServiceCallback events into ServiceFlowListener calls, with onDone always called first and
 * then one follow-up call: success maps to onStopped, error to onException, finish to onEnd and
 * cancel to onBegin. Retry acts like cancel unless both a task and a session id are set.
 */
package app.core;

public final class ServiceCallbackAdapter implements ServiceCallback
{
    public String              sessionId;
    public ResetPasscodeTask         task;

    public FieldValidator3             service;

    public ServiceFlowListener callback;

    public ServiceCallbackAdapter(FieldValidator3 fieldValidator, ServiceFlowListener serviceFlowListener)
    {
        this.service = fieldValidator;
        this.callback = serviceFlowListener;
    }

    @Override
    public final void onSuccess()
    {
        this.callback.onDone();
        this.callback.onStopped();
    }

    @Override
    public final void onError(Exception e)
    {
        this.callback.onDone();
        this.callback.onException(e);

    }

    @Override
    public final void onFinish()
    {
        this.callback.onDone();
        this.callback.onEnd();
    }

    @Override
    public final void onCancelled()
    {
        this.callback.onDone();
        this.callback.onBegin();
    }

    @Override
    public final void onRetry()
    {
        // With no task or no session id, retry acts like cancel.
        if (this.task == null || this.sessionId == null)
        {
            this.callback.onDone();
            this.callback.onBegin();
        }
        else
        {
            DirectExpressCleaner.getInstance();
            // Otherwise the channel registered under sessionId is stopped if one exists, and the
            // listener gets no call.
            Channel2 channel = ServiceRegistry.getInstance().get(sessionId);
            if (channel != null)
            {
                channel.stop();
            }
        }
    }
}
