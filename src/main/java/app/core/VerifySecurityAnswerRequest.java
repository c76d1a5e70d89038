/*
 * Request that posts a security-question answer for the update-card flow to a wallet endpoint and
 * reports the outcome to a WalletStepCallback. getResult builds the request body from the question
 * map, the answer and AppInitializer's device profile. On response code 0, setResult records
 * analytics when configuration is loaded, stores the wallet id and status in UserSession, clears
 * the cached profile and cards and signals success; any other code becomes a ServiceException.
 * Exceptions and cancellation are forwarded to the callback.
 */
package app.core;

import java.util.ArrayList;

public final class VerifySecurityAnswerRequest extends EncryptedRequestBase {
    private String answer;
    private SecurityQaMap answers;

    public VerifySecurityAnswerRequest(SecurityQaMap securityQaMap, String answer2, WalletStepCallback dataContext) {
        // The operation name passed to the base class is also the tag on every log line here.
        super("UpdateCard_Validate_Security_Questions", dataContext);
        this.answers = securityQaMap;
        this.answer = answer2;
    }

    @Override
    public final String getMethodName() {
        StringBuilder sb = new StringBuilder();
        DirectExpressCleaner.getInstance();
        // The full URL is the base address followed by the versioned path.
        StringBuilder append = sb.append("https://wallet.example/mobile/");
        DirectExpressCleaner.getInstance();
        return append.append("clientapi/walletapi/secure/pbes/public/v2/user/verify/securityAnswerUpdateCard").toString();
    }

    @Override
    public final Class getResponseClass() {
        return WalletStatusResponse2.class;
    }

    @Override
    public final String getEndpoint() {
        // The HTTP verb is returned here despite the method's name.
        return "POST";
    }

    @Override
    public final Object getResult() {
        SecurityQaMap securityQaMap = this.answers;
        // The initializer is created lazily, but the body is built only if its initialized flag is
        // true; otherwise IllegalStateException is thrown, so initialization must happen before
        // this request is serialized.
        if (AppInitializer.instance == null) {
            AppInitializer.instance = new AppInitializer();
        }
        AppInitializer instance = AppInitializer.instance;
        if (instance.initialized) {
            return new CardRegistrationData(securityQaMap, instance.deviceProfile, this.answer);
        }
        throw new IllegalStateException("init() must be called before");
    }

    @Override
    public final void setResult(Object obj) {
        LogManager instance = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        instance.getLogger("DirectExpress").log(LogLevel.DEBUG, "UpdateCard_Validate_Security_Questions", "response handling is started.");
        WalletStatusResponse2 walletStatusResponse = (WalletStatusResponse2) obj;
        // Only 0 counts as success; every other code is a business error handled below.
        if (walletStatusResponse.responseCode == 0) {
            LogManager instance2 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            instance2.getLogger("DirectExpress").log(LogLevel.DEBUG, "UpdateCard_Validate_Security_Questions", "successfull response is received.");
            // ActivityGuard.update runs only when the loader is created here, and the analytics
            // event is sent only when configuration has been loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.update(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.track("de.alreadyregister.verifysecurityqueans");
            }
            // UserSession is updated before onSuccess, so the callback already sees the new wallet
            // id and status and the cleared profile and card list.
            UserSession.getInstance().setWalletId(walletStatusResponse.walletId);
            UserSession.getInstance().setWalletStatus(walletStatusResponse.walletStatus);
            UserSession.getInstance().setUserProfile((ContentDescriptor) null);
            UserSession.getInstance().setCards((ArrayList) null);
            this.requestData.onSuccess();
        } else {
            LogManager instance3 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            instance3.getLogger("DirectExpress").log(LogLevel.ERROR, "UpdateCard_Validate_Security_Questions", "business exception is received with errorcode: " + walletStatusResponse.responseCode + " and errorMessage: " + walletStatusResponse.responseMessage);
            // Example: code 5 with message "X" becomes ServiceException(5, "X") and is passed to
            // handleError.
            handleError(new ServiceException(walletStatusResponse.responseCode, walletStatusResponse.responseMessage));
        }
        // Runs after either branch, through the base class logger instead of LogManager.
        getLogger().log(LogLevel.DEBUG, "UpdateCard_Validate_Security_Questions", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exc) {
        LogManager instance = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        instance.getLogger("DirectExpress").log(LogLevel.DEBUG, "UpdateCard_Validate_Security_Questions", "exception handling is started.");
        this.requestData.onError(exc);
        LogManager instance2 = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        instance2.getLogger("DirectExpress").log(LogLevel.DEBUG, "UpdateCard_Validate_Security_Questions", "exception handling is completed.");
    }

    /**
     * Despite its name, this override performs cancellation: it logs at ERROR level and tells the
     * callback the request was cancelled.
     */
    @Override
    public final void executeRequest() {
        LogManager instance = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        instance.getLogger("DirectExpress").log(LogLevel.ERROR, "UpdateCard_Validate_Security_Questions", "service is cancelled. Cancellation handling is initiated");
        this.requestData.onCancelled();
    }
}
