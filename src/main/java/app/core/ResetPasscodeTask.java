/*
 * Sends a passcode reset as a POST to a fixed wallet URL and applies the result to the user
 * session. getResult builds the request from the TextSextet: first and second become the password
 * and confirmation, SecurityQAMap supplies the answers, and AppInitializer supplies the device
 * profile. setResult treats responseCode 0 as success: it stores the wallet and PIN details in
 * UserSession, clears profile, cards and secret key, then calls onSuccess. Any other code goes to
 * handleError as a ServiceException.
 */
package app.core;

public final class ResetPasscodeTask extends EncryptedRequestBase
{
    /**
     * Holds the six reset inputs; SecurityQAMap reads third to sixth from this field.
     */
    TextSextet requestData2;

    public ResetPasscodeTask(ServiceCallbackAdapter serviceCallbackAdapter, TextSextet textSextet)
    {
        super("Reset_Passcode", serviceCallbackAdapter);
        requestData2 = textSextet;
    }

    @Override
    public final String getMethodName()
    {
        StringBuilder sb = new StringBuilder();
        DirectExpressCleaner.getInstance();
        sb.append("https://prepaid-wallet.example/mobile/");
        DirectExpressCleaner.getInstance();

        // The URL is the fixed base plus the reset path; the getInstance calls above do not
        // contribute to it.
        return sb.append("clientapi/walletapi/secure/pbes/private/v1/reset/user").toString();
    }

    @Override
    public final Class getResponseClass()
    {
        return WalletStatusResponse.class;
    }

    @Override
    public final String getEndpoint()
    {
        return "POST";
    }

    @Override
    public final Object getResult()
    {
        // Builds the answer map from this task's requestData2, so the map reflects the inputs
        // given to the constructor.
        SecurityQAMap securityQAMap = new SecurityQAMap(this);
        String password = requestData2.first;
        String confirmPassword = requestData2.second;

        if (AppInitializer.instance == null)
        {
            AppInitializer.instance = new AppInitializer();
        }
        AppInitializer initializer = AppInitializer.instance;
        // Throws instead of building a request when AppInitializer is not initialized, so a
        // request is never built without a device profile.
        if (!initializer.initialized) throw new IllegalStateException("init() must be called before");

        DeviceInfo deviceProfile = initializer.deviceProfile;
        return new ResetPasscodeRequest(password, confirmPassword,
                securityQAMap, deviceProfile);
    }

    @Override
    public final void setResult(Object stringObj)
    {
        LogManager logManager = LogManager.getInstance();
        LogLevel logLevel = LogLevel.DEBUG;
        DirectExpressCleaner.getInstance();
        Logger logger = logManager.getLogger("DirectExpress");
        logger.log(logLevel, "Reset_Passcode", "response handling is started.");
        WalletStatusResponse response = (WalletStatusResponse)stringObj;
        // Only 0 counts as success; any other code, for example 5, is logged with its message and
        // passed to handleError.
        if (response.responseCode == 0) {
            LogManager successLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Reset_Passcode", "successfull response is received.");
            // The analytics event is sent only when mobile config has loaded; creating the loader
            // here also marks ActivityGuard initialized.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.setInitialized(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.trackEvent("de.resetpasscode");
            }
            UserSession.getInstance().setWalletId(response.walletId);
            UserSession.getInstance().setWalletStatus(response.walletStatus);
            // Profile and cards are set to null, so the session keeps only the wallet and PIN data
            // from this response.
            UserSession.getInstance().setUserProfile(null);
            UserSession.getInstance().setCards(null);

            // A success response must include mobilePinDetails; if it is null this line throws
            // before onSuccess runs.
            UserSession.getInstance().setSalt(response.mobilePinDetails.salt);
            UserSession.getInstance().setAlgorithm(response.mobilePinDetails.algorithm);
            UserSession userSession = UserSession.getInstance();
            userSession.pendingAction = response.mobilePinDetails.pendingAction;
            // The secret key is reset to null in the same step that stores the new salt and
            // algorithm.
            userSession.secretKey = null;

            // onSuccess runs only after every session update, so listeners see the new wallet
            // state.
            this.requestData.onSuccess();
        } else {
            LogManager errorLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            errorLogManager.getLogger("DirectExpress").log(LogLevel.ERROR, 
            "Reset_Passcode", 
            new StringBuilder()
              .append("business exception is received with errorcode: ")
              .append(response.responseCode)
              .append(" and errorMessage: ")
              .append(response.responseMessage)
              .toString());
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
        // Runs after both branches and logs through the base class logger.
        this.getLogger().log(LogLevel.DEBUG, "Reset_Passcode", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exception)
    {
        LogManager startLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Reset_Passcode", "exception handling is started.");
        // The error is forwarded between the start and end log lines.
        this.requestData.onError(exception);
        LogManager endLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Reset_Passcode", "exception handling is completed.");
    }

    @Override
    public final void executeRequest()
    {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Reset_Passcode", "service is cancelled. Cancellation handling is initiated.");
        // Cancellation is logged at error level and reported through onCancelled.
        this.requestData.onCancelled();
    }
}
