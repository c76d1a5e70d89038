/*
 * Declares notifications on top of LifecycleListener. Some carry a ValidationException, onFailure
 * and onError carry an Exception, and the rest take no argument. Implementers must supply every
 * method, since none has a default body.
 */
package app.core;

public interface WalletCallback extends LifecycleListener {
   void onStopped();

   void onLoaded(ValidationException error);

   void onFailure(Exception exception);

   void onChanged(ValidationException error);

   void onResult(ValidationException error);

   void onDone();

   void onReceived(ValidationException error);

   void onSucceeded(ValidationException error);

   void onCancel();

   void onPaused();

   void onDelivered(ValidationException error);

   void onOpened();

   void onStarted();

   void onResumed();

   void onUpdated(ValidationException error);

   void onClosed();

   void onError(Exception exception);

   void onFinish();

   void onRetry();

   void onReset();

   void onCompleted();

   void onAccepted(ValidationException error);

   void onBegin2();
}
