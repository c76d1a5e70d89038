/*
 * Declares the callbacks a listener receives for messages, data updates, results, start, stop,
 * completion, cancellation and errors, on top of LifecycleListener.
 */
package app.core;

public interface ActivityListener extends LifecycleListener
{
	public void onMessage( String message );
	public void onUpdate( ActivityData data );
	public void onComplete();
	public void onCancelled();
	public void onStarted();
	public void onResult( ActivityData data );
	public void onStopped();
	public void onError( Exception ex );
}
