/*
 * Builds the request that registers an already-registered user's device and applies the server's
 * reply to the shared UserSession. The constructor stores a registration id and a device id, and
 * getResult turns them into the CardCredentials request body. getMethodName gives the full service
 * address, and getEndpoint gives the HTTP verb. setResult handles a parsed WalletResponse,
 * deliverException handles transport failures, and executeRequest handles cancellation. Each of
 * these three reports its outcome through the inherited requestData listener.
 */
package app.core;

/**
 * Registers an existing user.
 * 
 */
public final class AlreadyRegisteredTask extends EcdhEnvelopeProvider {

    /** The registration id. */
    private String registrationId;

    /** The device id. */
    private String deviceKey;

    /**
     * Instantiates a new already registered task.
     * 
     * @param callback the callback
     * @param registrationId the registration id
     * @param deviceId the device id
     */
    public AlreadyRegisteredTask(WalletStepCallback callback, String registrationId, String deviceId) {
        // The same "Already_Registered" tag is passed to the superclass and used as the tag for
        // every log line in this class.
        super("Already_Registered", callback);
        this.registrationId = registrationId;
        this.deviceKey = deviceId;
    }

    /**
     * Returns a complete address, not just a method name: the fixed base and the existing-user
     * registration path are joined in a StringBuilder.
     */
    public final String getMethodName() {
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        builder.append("https://service.example/mobile/");
        DirectExpressCleaner.getInstance();
        return builder.append("clientapi/walletapi/secure/ecdh/public/v1/existingUser/register").toString();
    }

    /**
     * The reply body is deserialized into WalletResponse, which is why setResult can cast its
     * argument to that type.
     */
    public final Class<WalletResponse> getResponseClass() {
        return WalletResponse.class;
    }

    /**
     * Despite the method name, this returns the HTTP verb used for the call.
     */
    public final String getEndpoint() {
        return "POST";
    }

    /**
     * A new CardCredentials is built on every call from the two values captured at construction.
     */
    public final Object getResult() {
        return new CardCredentials(registrationId, deviceKey);
    }

    @Override
    public final void setResult(Object result) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG,
                "Already_Registered", "response handling is started.");
        WalletResponse response = (WalletResponse) result;
        // Code 0 is success. Any other code becomes a ServiceException carrying the same code and
        // message.
        if (response.responseCode == 0) {
            logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager.getLogger("DirectExpress").log(LogLevel.DEBUG,
                    "Already_Registered", "successfull response is received.");
            // saving walletId globally.
            UserSession.getInstance().setWalletId(response.walletId);
            UserSession.getInstance().setWalletStatus(response.walletStatus);
            UserSession.getInstance().setCards(response.securityQuestionsAndCodeList);

            // mobilePinDetails must be non-null on success.
            UserSession.getInstance().setSalt(response.mobilePinDetails.salt);
            UserSession.getInstance().setAlgorithm(response.mobilePinDetails.algorithm);
            UserSession.getInstance().pendingAction = response.mobilePinDetails.pendingAction;
            // Any secret key held in the session is cleared on every successful registration.
            UserSession.getInstance().secretKey = null;

            // This must run after the status is stored, because it overwrites it: a reset reply
            // leaves "RESET_WITH_UNREGISTER" in place of response.walletStatus.
            if (response.isReset) {
                UserSession.getInstance().setWalletStatus("RESET_WITH_UNREGISTER");
            }

            requestData.onSuccess();
        } else {
            logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager
                    .getLogger("DirectExpress")
                    .log(LogLevel.ERROR, "Already_Registered",
                            "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
            // handleError receives a ServiceException built from the same code and message, so the
            // business failure reaches the caller with the server's values.
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
        // Runs after both branches, so the completion line is logged for success and for business
        // errors alike.
        getLogger().log(LogLevel.DEBUG, "Already_Registered", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception e) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG,
                "Already_Registered", "exception handling is started.");

        // Transport or parsing failures skip setResult and go straight to the listener's onError.
        requestData.onError(e);

        logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG,
                "Already_Registered", "exception handling is completed.");
    }

    /**
     * Despite its name, this method sends nothing: it logs the cancellation at ERROR level and
     * notifies the listener through onCancelled.
     */
    @Override
    public final void executeRequest() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager
                .getLogger("DirectExpress")
                .log(LogLevel.ERROR, "Already_Registered",
                        "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
