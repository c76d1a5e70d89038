/*
 * Service task that sends a security answer with card details as a POST request under the
 * "Forgot_Passcode_Submit_SecurityAnswer" name. getResult builds the CardRegistrationData body
 * from the card map, the device profile and the answer. setResult reads the WalletStatusResponse2
 * reply: it either stores the wallet id and reports success, or turns the error into a
 * ServiceException. Cancellation and exceptions are logged and passed on through requestData.
 */
package app.core;

import java.util.HashMap;

public final class SecurityAnswerSubmitTask extends EcdhEnvelopeProvider {
    private HashMap<String, String> cardInfo;
    private String securityAnswer;

    public SecurityAnswerSubmitTask(ServiceCallback securityAnswerFlow, HashMap<String, String> walletParamsMap, String str) {
        super("Forgot_Passcode_Submit_SecurityAnswer", securityAnswerFlow);
        this.cardInfo = walletParamsMap;
        this.securityAnswer = str;
    }

    @Override
    public final Class getResponseClass() {
        return WalletStatusResponse2.class;
    }

    /**
     * Returns the full request address, joined from a base address and the answer-validation path;
     * the HTTP verb comes from getEndpoint instead.
     */
    @Override
    public final String getMethodName() {
        StringBuilder stringBuilder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        stringBuilder = stringBuilder.append("https://wallet.example/mobile/");
        DirectExpressCleaner.getInstance();
        return stringBuilder.append("clientapi/walletapi/secure/ecdh/public/v2/forgot/password/validate/answer/updateCard").toString();
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    /**
     * Handles cancellation: logs it and calls requestData.onCancelled.
     */
    @Override
    public final void executeRequest() {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Forgot_Passcode_Submit_SecurityAnswer", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_SecurityAnswer", "exception handling is started.");
        requestData.onError(exception);
        LogManager loggerFactory2 = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory2.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_SecurityAnswer", "exception handling is completed.");
    }

    @Override
    public final void setResult(Object obj) {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_SecurityAnswer", "response handling is started.");
        // The cast relies on the reply being parsed into the class named by getResponseClass.
        WalletStatusResponse2 walletStatusResponse2 = (WalletStatusResponse2) obj;
        // A responseCode of 0 is the only success. Any other code and its message are wrapped in a
        // ServiceException and passed to handleError.
        if (walletStatusResponse2.responseCode == 0) {
            LogManager loggerFactory2 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory2.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_SecurityAnswer", "successfull response is received.");
            // MobileConfigLoader is created on first use, and the analytics event is sent only
            // when its config has loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.markCreated(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.trackEvent("de.forgotpasscode.verifysecurityqueans");
            }
            // The wallet id is stored in the session before onSuccess, so the success path can
            // already read it.
            UserSession.getInstance().setWalletId(walletStatusResponse2.walletId);
            requestData.onSuccess();
        } else {
            LogManager loggerFactory2 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            Logger logger = loggerFactory2.getLogger("DirectExpress");
            String str = "business exception is received with errorcode: " + walletStatusResponse2.responseCode + " and errorMessage: " + walletStatusResponse2.responseMessage;
            logger.log(LogLevel.ERROR, "Forgot_Passcode_Submit_SecurityAnswer", str);
            // Example: a reply with code 15004 and its message becomes a ServiceException holding
            // that same code and message, after both are logged.
            handleError(new ServiceException(walletStatusResponse2.responseCode, walletStatusResponse2.responseMessage));
        }
        // This closing log line runs on both the success and the error branch.
        getLogger().log(LogLevel.DEBUG, "Forgot_Passcode_Submit_SecurityAnswer", "response handling is completed.");
    }

    @Override
    public final Object getResult() {
        HashMap<String, String> walletParamsMap = this.cardInfo;
        if (AppInitializer.instance == null) {
            AppInitializer.instance = new AppInitializer();
        }
        AppInitializer appInitializer = AppInitializer.instance;
        // The body is built only when the shared AppInitializer reports initialized; otherwise an
        // IllegalStateException is thrown instead.
        if (appInitializer.initialized) {
            return new CardRegistrationData(walletParamsMap, appInitializer.deviceProfile, this.securityAnswer);
        }
        throw new IllegalStateException("init() must be called before");
    }
}
