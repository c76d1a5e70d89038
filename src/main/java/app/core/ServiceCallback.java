/*
 * Callback contract for the outcomes of a service request: success, cancellation, retry, error and
 * finish.
 */
package app.core;

public interface ServiceCallback {

	public void onSuccess();

	public void onCancelled();

	public void onRetry();

	public void onError(Exception exception);

	public void onFinish();
}
