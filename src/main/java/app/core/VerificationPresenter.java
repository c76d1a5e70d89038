/*
 * Drives sending an activation code by SMS or email, and activating a wallet with a username and
 * code, reporting each stage to a LoginCallback view. Every entry point validates its input with
 * FieldValidator, calls view.onAuthFailed, and then starts its request. If the session has no
 * public key yet, a PublicKeyRequest runs first and onSuccess replays the pending call from the
 * saved fields. Service results arrive through the ServiceCallback methods, which call
 * view.onTimeout before reporting success, error or cancellation.
 */
package app.core;

public final class VerificationPresenter implements ServiceCallback {
    public DirectExpressService verificationTask;
    public FieldValidator service;
    /**
     * Holds SMS or EMAIL for the send flows, but holds the verification code in the credential
     * flow.
     */
    public String verificationMethod;
    private String pendingPhoneNumber;
    private String pendingEmail;
    private String pendingUsername;
    /**
     * Id returned by startService, which onRetry uses to find and stop the running channel.
     */
    public String verificationId;
    public LoginCallback view;

    public VerificationPresenter(LoginCallback screenView, FieldValidator loginService) {
        this.view = screenView;
        this.service = loginService;
    }

    public final void startSmsVerification(String phoneNumber) {
        this.pendingPhoneNumber = phoneNumber;
        try {
            FieldValidator fieldValidator = this.service;
            fieldValidator.checkPhone(this.pendingPhoneNumber);
            this.verificationMethod = "SMS";
            this.view.onAuthFailed();
            // Without a public key the send request is deferred, and onSuccess calls this method
            // again with the saved phone number.
            if (UserSession.getInstance().getPublicKey() == null) {
                this.verificationTask = new PublicKeyRequest(this);
                this.verificationId = this.verificationTask.startService();
                return;
            }
            this.verificationTask = new SendActivationCodeRequest(this.verificationMethod, this, this.pendingPhoneNumber, null);
            this.verificationId = this.verificationTask.startService();
        } catch (ValidationException e) {
            this.view.onSuccess(e);
        }
    }

    public final void startEmailVerification(String address) {
        this.pendingEmail = address;
        try {
            FieldValidator fieldValidator = this.service;
            fieldValidator.checkEmail(this.pendingEmail);
            this.verificationMethod = "EMAIL";
            this.view.onAuthFailed();
            if (UserSession.getInstance().getPublicKey() == null) {
                this.verificationTask = new PublicKeyRequest(this);
                this.verificationId = this.verificationTask.startService();
                return;
            }
            this.verificationTask = new SendActivationCodeRequest(this.verificationMethod, this, null, this.pendingEmail);
            this.verificationId = this.verificationTask.startService();
        } catch (ValidationException e) {
            this.view.onReply(e);
        }
    }

    public final void verifyCredentials(String username, String verificationCode) {
        try {
            FieldValidator fieldValidator = this.service;
            fieldValidator.checkCode(username, verificationCode);
            // The code is kept in verificationMethod so that onSuccess can replay
            // verifyCredentials after the key is fetched.
            this.verificationMethod = verificationCode;
            this.pendingUsername = username;
            this.view.onAuthFailed();
            if (UserSession.getInstance().getPublicKey() == null) {
                this.verificationTask = new PublicKeyRequest(this);
                this.verificationId = this.verificationTask.startService();
                return;
            }
            this.verificationTask = new ActivateWalletRequest(username, this);
            this.verificationId = this.verificationTask.startService();
        } catch (ValidationException e) {
            // Clearing the username keeps a later onSuccess from routing into the credential flow.
            this.pendingUsername = null;
            this.view.onResponse(e);
        }
    }

    @Override
    public final void onSuccess() {
        // A fetched public key means the pending request can now be retried
        if (this.verificationTask instanceof PublicKeyRequest) {
            // Replay order: a saved username means the credential flow; otherwise the method picks
            // SMS or email. For example, verifyCredentials("user1", "123456") with no key starts
            // PublicKeyRequest. Its success calls verifyCredentials("user1", "123456") again,
            // which now starts ActivateWalletRequest.
            if (this.pendingUsername != null) {
                verifyCredentials(this.pendingUsername, this.verificationMethod);
                return;
            } else if (this.verificationMethod.equals("SMS")) {
                startSmsVerification(this.pendingPhoneNumber);
                return;
            } else {
                startEmailVerification(this.pendingEmail);
                return;
            }
        }
        // Reaching here means the real request finished. The credential flow then notifies
        // onDismiss and forgets the username.
        this.view.onTimeout();
        if (this.pendingUsername != null) {
            this.view.onDismiss();
            this.pendingUsername = null;
            return;
        }
        // The send flows report the destination from the session account, the mobile number for
        // SMS and the email otherwise, and then reset the method.
        if (this.verificationMethod.equals("SMS")) {
            this.view.onMessage(UserSession.getInstance().account.mobileNumber);
        } else {
            this.view.onWarning(UserSession.getInstance().account.email);
        }
        this.verificationMethod = null;
    }

    @Override
    public final void onError(Exception e) {
        // Clearing the username stops a failed activation from being treated as the credential
        // flow by a later onSuccess.
        this.pendingUsername = null;
        this.view.onTimeout();
        this.view.onException(e);
    }

    @Override
    public final void onFinish() {
        this.view.onTimeout();
        this.view.onEnd();
    }

    @Override
    public final void onRetry() {
        // If nothing was started, the view is told the wait ended and is hidden. Otherwise the
        // channel registered under verificationId is removed and is stopped if it was still
        // present.
        if (this.verificationTask == null || this.verificationId == null) {
            this.view.onTimeout();
            this.view.onHide();
            return;
        }
        DirectExpressCleaner.getInstance();
        String str = this.verificationId;
        Channel2 remove = ServiceRegistry.getInstance().remove(str);
        if (remove != null) {
            remove.stop();
        }
    }

    @Override
    public final void onCancelled() {
        this.view.onTimeout();
        this.view.onHide();
    }
}
