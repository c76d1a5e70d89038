/*
 * Sends the user's security answers with the device profile as an encrypted POST and, on success,
 * records the returned wallet id and status in UserSession before notifying the callback. The
 * overrides give the URL, the verb, the body and the reply type. setResult, deliverException and
 * executeRequest map a reply, a failure or a cancellation onto the inherited requestData callback.
 * getResult needs AppInitializer to be initialized before the request is built.
 */
package app.core;

public final class SecurityQuestionsRequest extends EncryptedRequestBase {

    private SecurityAnswers answers;

    public SecurityQuestionsRequest(SecurityAnswers answers, WalletStepCallback callback) {
        super("Validate_Security_Questions", callback);
        this.answers = answers;
    }

    @Override
    public final String getMethodName() {
        String baseUrl;
        String endpointPath;
        // Shares the pbes prefix with AcceptTermsRequest and ends in the security-answer
        // verification path.
        final StringBuilder stringBuilder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        baseUrl = "https://wallet.example/mobile/";
        stringBuilder.append(baseUrl);
        DirectExpressCleaner.getInstance();
        endpointPath = "clientapi/walletapi/secure/pbes/public/v1/user/verify/securityAnswer";
        stringBuilder.append(endpointPath);

        return stringBuilder.toString();
    }

    @Override
    public final Class getResponseClass() {
        // Replies are parsed as WalletStatusResponse2, which setResult casts to.
        return WalletStatusResponse2.class;
    }

    @Override
    public final String getEndpoint() {
        // Returns the HTTP verb; the URL comes from getMethodName.
        return "POST";
    }

    @Override
    public final Object getResult() {
        SecurityAnswers answers;
        AppInitializer appInitializer;
        AccountSetupData accountSetupData;

        answers = this.answers;
        // Creating the instance here only avoids a null reference; the body needs its device
        // profile, so getResult throws IllegalStateException unless the initialized flag is
        // already set.
        if (AppInitializer.instance == null) {
            AppInitializer.instance = new AppInitializer();
        }
        appInitializer = AppInitializer.instance;
        if (!appInitializer.initialized) {
            throw new IllegalStateException("init() must be called before");
        }
        accountSetupData = new AccountSetupData(answers, appInitializer.deviceProfile);
        return accountSetupData;
    }

    @Override
    public final void setResult(Object result) {
        final WalletStatusResponse2 response;
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Validate_Security_Questions", "response handling is started.");

        // The cast expects the WalletStatusResponse2 type named by getResponseClass.
        response = (WalletStatusResponse2) result;
        // A response code of 0 means success. Any other code goes to handleError as a
        // ServiceException carrying the code and message.
        if (response.responseCode == 0) {

            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Validate_Security_Questions", "successfull response is received.");

            // The config loader is created on first use, and ActivityGuard is enabled only then;
            // the analytics event is sent only when the config is loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.setEnabled(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.track("de.alreadyregister.verifysecurityqueans");
            }

            // The wallet id and status come from the reply, and the profile and account entries
            // are set to null, so terms content or entries kept by an earlier login do not carry
            // over.
            UserSession.getInstance().setWalletId(response.walletId);
            UserSession.getInstance().setWalletStatus(response.walletStatus);
            UserSession.getInstance().setUserProfile(null);
            UserSession.getInstance().setCards(null);

            // onSuccess runs after the session is updated, so the callback reads the new wallet id
            // and status.
            requestData.onSuccess();
        } else {
            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Validate_Security_Questions", "business exception is received with " +
                    "errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }

        getLogger().log(LogLevel.DEBUG, "Validate_Security_Questions", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception e) {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Validate_Security_Questions", "exception handling is started.");
        // The exception reaches onError unchanged, without ServiceException wrapping.
        requestData.onError(e);
        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Validate_Security_Questions", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        // Only the cancellation path runs: it logs at ERROR level and calls onCancelled.
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Validate_Security_Questions", "service is cancelled. Cancellation handling is initiated");
        requestData.onCancelled();
    }
}
