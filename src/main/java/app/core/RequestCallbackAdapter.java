/*
 * Relays service outcomes to a ProfileEditFragment, choosing the handler by the pending request's
 * type. Every callback except a retry with a pending request calls onBegin2 first. onRetry either
 * falls back as a cancel does or stops the channel registered under the stored tag.
 */
package app.core;

public final class RequestCallbackAdapter implements ServiceCallback {
    public EncryptedRequestBase pendingRequest;
    public String requestTag;
    public ProfileEditFragment ui;
    public FieldValidator3 request;

    public RequestCallbackAdapter(ProfileEditFragment ui, FieldValidator3 request) {
      this.ui = ui;
      this.request = request;
    }

    @Override
    public final void onSuccess() {
      this.ui.onBegin2();
      if (this.pendingRequest instanceof GetUserProfileTask) {
        this.ui.onFinish();
      } else if (this.pendingRequest instanceof SaveUserProfileRequest) {
        this.ui.onStopped();
      }
      // Cleared only on success; onError leaves both set, so a later onRetry can still find the
      // channel by its tag.
      this.requestTag = null;
      this.pendingRequest = null;
    }

    @Override
    public final void onError(Exception e) {
      this.ui.onBegin2();
      if (this.pendingRequest instanceof GetUserProfileTask) {
        this.ui.onError(e);
      } else if (this.pendingRequest instanceof SaveUserProfileRequest) {
        this.ui.onFailure(e);
      }
    }

    @Override
    public final void onFinish() {
      this.ui.onBegin2();
      this.ui.onEnd();
    }

    @Override
    public final void onCancelled() {
      this.ui.onBegin2();
      this.ui.onBegin();
    }

    @Override
    public final void onRetry() {
      // Without both a request and its tag, a retry behaves exactly like onCancelled.
      if (this.pendingRequest == null || this.requestTag == null) {
        this.ui.onBegin2();
        this.ui.onBegin();
        return;
      }
      DirectExpressCleaner.getInstance();
      String decrementIdle = this.requestTag;
      Channel2 channel = ServiceRegistry.getInstance().get(decrementIdle);

      // The registry may hold no channel for the tag, in which case nothing is stopped.
      if (channel != null) {
        channel.stop();
      }
    }
}
