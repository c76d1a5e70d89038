package app.core;

/**
 * The login screen as WalletStatusChecker drives it: progress, the routes after a login and the
 * passcode checks.
 */
public interface FragmentListener {
    void navigateToHome();

    void showProgress();

    void hideProgress();

    void showValidationError(ValidationException validationError);

    void submitPasscode();

    void loadWallet();

    void handleLoginError(Exception exception);

    void onSessionEnd();

    void openHelp();

    void openTerms();

    void openResetPasscode();
}
