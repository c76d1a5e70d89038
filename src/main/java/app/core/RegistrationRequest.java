/*
 * Registration call sent over an ECDH envelope. It builds a SignUpRequest from the sign-up bundle,
 * the credential bundle and device data, and sends it by POST. The wallet status reply is then
 * turned into success or error callbacks on the base class's requestData. In this class,
 * getEndpoint supplies the HTTP method and getMethodName the full request URL. The app must be
 * initialized before the body is built.
 */
package app.core;

public final class RegistrationRequest extends EcdhEnvelopeProvider {
    TextSextet userCredentials;
    private TextBundle5 registrationData;
    private boolean forceReregister;

    /**
     * reRegister is passed through unchanged to the SignUpRequest.
     */
    public RegistrationRequest(WalletStepCallback callback, TextBundle5 signUpData, TextSextet credentials, boolean reRegister) {
        super("Registration", callback);
        registrationData = signUpData;
        userCredentials = credentials;
        forceReregister = reRegister;
    }

    @Override
    public final String getMethodName() {
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        builder.append("https://wallet.example/mobile/");
        DirectExpressCleaner.getInstance();
        return builder.append("clientapi/walletapi/secure/ecdh/public/v1/user/register").toString();
    }

    @Override
    public final Class<WalletStatusResponse2> getResponseClass() {
        return WalletStatusResponse2.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Object getResult() {
        // The params map is built from this request and goes into the body next to the user
        // fields.
        ParamsMap params = new ParamsMap(this);

        String name = registrationData.first;
        String displayName = registrationData.second;
        String phone = registrationData.third;
        String address = registrationData.fourth;
        String zip = registrationData.fifth;

        String username = userCredentials.first;
        String userlogin = userCredentials.second;
        // Needs a UserSession with a loaded userProfile; its contentId is sent as the profile id.
        String profileId = UserSession.getInstance().userProfile.contentId;

        // An instance is created if none exists so that the check below has something to read. The
        // body is only built once initialized is true; otherwise this throws
        // IllegalStateException.
        if (AppInitializer.instance == null) {
            AppInitializer.instance = new AppInitializer();
        }
        if (!AppInitializer.instance.initialized) {
            throw new IllegalStateException("init() must be called before");
        }
            return new SignUpRequest(name, displayName, phone, address, zip,
                username, userlogin, params, profileId,
                AppInitializer.instance.deviceProfile, forceReregister);
    }

    @Override
    public final void setResult(Object result) {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Registration", "response handling is started.");

        // Only responseCode 0 counts as success. Any other code is wrapped in a ServiceException
        // and passed to handleError.
        WalletStatusResponse2 walletDetails = (WalletStatusResponse2) result;
        if (walletDetails.responseCode == 0) {
            LogManager successLoggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successLoggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Registration", "successfull response is received.");

            // ActivityGuard is enabled only when the loader is first created here. The
            // registration event is tracked only once the config has loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.setEnabled(true);
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.track("de.registration");
            }

            // Stores the new wallet id and status, then clears the cached profile and card list in
            // the session.
            UserSession.getInstance().setWalletId(walletDetails.walletId);
            UserSession.getInstance().setWalletStatus(walletDetails.walletStatus);
            UserSession.getInstance().setUserProfile(null);
            UserSession.getInstance().setCards(null);

            requestData.onSuccess();
        } else {
            LogManager errorLoggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            Logger logger = errorLoggerFactory.getLogger("DirectExpress");
            logger.log(LogLevel.ERROR, "Registration",
                "business exception is received with errorcode: " + walletDetails.responseCode + " and errorMessage: " + walletDetails.responseMessage);

            handleError(new ServiceException(walletDetails.responseCode, walletDetails.responseMessage));
        }
        // Runs after both branches, so this log line is also written after handleError.
        getLogger().log(LogLevel.DEBUG, "Registration", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Registration", "exception handling is started.");

        // Exceptions passed here go straight to onError, while business error codes go through
        // handleError.
        requestData.onError(exception);

        LogManager completedLoggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        completedLoggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Registration", "exception handling is completed.");
    }

    /**
     * Sends nothing: it logs the cancellation and reports onCancelled to the callback.
     */
    @Override
    public final void executeRequest() {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Registration",
            "service is cancelled. Cancellation handling is initiated.");

        requestData.onCancelled();
    }
}
