/*
 * Describes one secure POST call that submits three answers and applies the reply. The base class
 * drives it: getMethodName gives the full address, getEndpoint the HTTP verb and getResult the
 * request body, and the outcome is routed to setResult, deliverException or executeRequest. A
 * reply with responseCode 0 stores wallet id, status and upgrade URL in UserSession and reports
 * success; any other code becomes a ServiceException passed to handleError.
 */
package app.core;

public final class ForgotPasscodeUpdateCard extends EcdhEnvelopeProvider {
    private String answerOne;
    private String answerTwo;
    private String answerThree;

    /**
     * Copies label, hint and detail from the model at construction; in that order they become the
     * first, second and third values of the body.
     */
    public ForgotPasscodeUpdateCard(ServiceCallback service, LabeledValue model) {
        super("ForgotPasscodeUpdateCard", service);
        this.answerOne = model.label;
        this.answerTwo = model.hint;
        this.answerThree = model.detail;
    }

    @Override
    public final String getMethodName() {
        DirectExpressCleaner.getInstance();
        DirectExpressCleaner.getInstance();
        // Joins a fixed base prefix with the updateCard path.
        return "https://mobile-api.example/mobile/" + "clientapi/walletapi/secure/ecdh/public/v2/existingUser/forgot/password/securityQuestions/updateCard";
    }

    @Override
    public final Class getResponseClass() {
        return RegisterCardResponse.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Object getResult() {
        // Builds a new PaymentCredentials on each call from the values captured in the
        // constructor.
        return new PaymentCredentials(this.answerOne, this.answerTwo, this.answerThree);
    }

    @Override
    public final void setResult(Object incoming) {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "ForgotPasscodeUpdateCard", "response handling is started.");
        RegisterCardResponse response = (RegisterCardResponse) incoming;
        if (response.responseCode != 0) {
            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "ForgotPasscodeUpdateCard", "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        } else {
            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "ForgotPasscodeUpdateCard", "successfull response is received.");
            UserSession.getInstance().setWalletId(response.walletId);
            UserSession.getInstance().setWalletStatus(response.walletStatus);
            UserSession.getInstance().setUpgradeUrl(response.upgradeUrl);
            // Runs after setWalletStatus above, so whenever unregister is set the
            // RESET_WITH_UNREGISTER marker replaces the status from the reply.
            if (response.unregister) {
                UserSession.getInstance().setWalletStatus("RESET_WITH_UNREGISTER");
            }
            requestData.onSuccess();
        }
        // Logged on both branches, after success or the error has been reported.
        getLogger().log(LogLevel.DEBUG, "ForgotPasscodeUpdateCard", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "ForgotPasscodeUpdateCard", "exception handling is started.");
        requestData.onError(exception);
        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "ForgotPasscodeUpdateCard", "exception handling is completed.");
    }

    /**
     * This path handles cancellation, not a request: it only logs and forwards to
     * requestData.onCancelled.
     */
    @Override
    public final void executeRequest() {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "ForgotPasscodeUpdateCard", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
