/*
 * Gives subclasses final, empty lifecycle callbacks and leaves them only handle and attach to
 * implement.
 */
package app.core;

public abstract class EventSink <Z> implements LifecycleCallback {
	public Request target;
	
	@Override
	public final void onStart() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onRelease() {
	}
	
	public abstract void handle(Object arg);
	public abstract void attach(Request target);
}
