/*
 * Declares notifications an implementer receives on top of LifecycleListener, three of them
 * carrying a ValidationException and the rest messages, an exception or no argument.
 */
package app.core;

public interface LoginCallback extends LifecycleListener {
   void onReply(ValidationException error);

   void onResponse(ValidationException error);

   void onSuccess(ValidationException error);

   void onMessage(String message);

   void onAuthFailed();

   void onLogout();

   void onTimeout();

   void onHide();

   void onException(Exception exception);

   void onDismiss();

   void onWarning(String message);
}
