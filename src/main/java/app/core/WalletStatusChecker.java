/*
 * Drives login for a LoginFragment: startFlow first fetches a public key through PublicKeyRequest
 * when the session has none, otherwise sends LoginRequest with the passcode. Service callbacks
 * then hide the fragment's progress and choose the next screen, using the wallet status cached on
 * the session or read from preferences under WALLET_STATUS. The current request and the id
 * returned by its startService are kept so onRetry can look up and stop the running service.
 */
package app.core;

public final class WalletStatusChecker implements ServiceCallback {
    public LoginFragment ui;
    public ActivityHolder settings;
    /**
     * Passcode kept so login can resume after the public-key request succeeds.
     */
    private String pin;
    private DirectExpressService flow;
    private String requestId;
    
    public WalletStatusChecker(LoginFragment fragment, ActivityHolder holder) {
        this.ui = fragment;
        this.settings = holder;
    }
    
    public final void startFlow(String passcode) {
        this.pin = passcode;
        this.ui.showProgress();
        if (UserSession.getInstance().getPublicKey() == null) {
            this.flow = new PublicKeyRequest(this);
            this.requestId = this.flow.startService();
        } else {
            this.flow = new LoginRequest(this, passcode);
            this.requestId = this.flow.startService();
        }

    }
    
    @Override
    public final void onSuccess() {
        // Key fetched: startFlow runs again with the saved pin, choosing LoginRequest once the
        // session reports a public key.
        if (this.flow instanceof PublicKeyRequest) {
            this.startFlow(this.pin);
        } else {
            this.ui.hideProgress();
            // Wallet status is cached on the session, otherwise read from preferences
            UserSession session = UserSession.getInstance();
            String status;
            if (session.walletStatus != null) {
                status = session.walletStatus;
            } else {
                status = UserSession.prefs.getString("WALLET_STATUS", null);
                session.walletStatus = status;
            }
            // LOCKED takes priority; otherwise a loaded userProfile leads to help before RESET or
            // home navigation is considered.
            if ("LOCKED".equals(status)) {
                this.ui.openTerms();
            } else if (UserSession.getInstance().userProfile != null) {
                this.ui.openHelp();
            }
            else {
            UserSession currentSession = UserSession.getInstance();
            String currentStatus;
            if (currentSession.walletStatus != null) {
                currentStatus = currentSession.walletStatus;
            } else {
                currentStatus = UserSession.prefs.getString("WALLET_STATUS", null);
                currentSession.walletStatus = currentStatus;
            }
            if("RESET".equals(currentStatus)){
            this.ui.openResetPasscode();
            } else {
                this.ui.navigateToHome();
            }
            }
        }
    }

    @Override
    public final void onError(Exception e) {
        ui.hideProgress();
        ui.handleLoginError(e);
    }

    @Override
    public final void onFinish() {
        ui.hideProgress();
        ui.loadWallet();
    }

    @Override
    public final void onRetry() {
        // With no request started there is nothing to stop, so the session is ended instead.
        if (flow == null || requestId == null) {
            ui.hideProgress();
            ui.onSessionEnd();
        } else {
            Channel2 service;
            DirectExpressCleaner.getInstance();
            service = ServiceRegistry.getInstance().get(requestId);
            // The registry may no longer hold this id, in which case nothing is stopped.
            if (service != null) {
                service.stop();
            }
        }
    }

    @Override
    public final void onCancelled() {
        ui.hideProgress();
        ui.onSessionEnd();

    }
}
