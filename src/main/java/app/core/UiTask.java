package app.core;

/** A step the Play services client runs on the UI thread. */
public abstract class UiTask {
    protected abstract void dismissDialog();
}
