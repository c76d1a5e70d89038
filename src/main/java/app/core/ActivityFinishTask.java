package app.core;

public final class ActivityFinishTask implements LifecycleTasks.Action {
    private LifecycleHelper.Callbacks callbacks;

    @Override
    public final void cancel() {
        // Runs the delegate's finish step instead of cancelling anything.
        this.callbacks.delegate.onFinish();
    }

    @Override
    public final int getPosition() {
        // Fixed position 5, compared with 0 for the create task.
        return 5;
    }

    public ActivityFinishTask(LifecycleHelper.Callbacks callbacks) {
        this.callbacks = callbacks;
    }
}
