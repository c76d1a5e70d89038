/*
 * Sends the user's answer to the terms and conditions as an encrypted POST and reports the outcome
 * to the callback given at construction. The overrides give the endpoint URL (getMethodName), the
 * HTTP verb (getEndpoint), the request body (getResult) and the reply type (getResponseClass).
 * setResult, deliverException and executeRequest turn a parsed reply, a failure or a cancellation
 * into a call on the inherited requestData callback, or into handleError for a non-zero reply
 * code.
 */
package app.core;

public final class AcceptTermsRequest extends EncryptedRequestBase {

    private boolean accepted;
    private String termsVersion;

    public AcceptTermsRequest(ServiceCallbackHandler callback, String termsVersion, boolean accepted) {
        super("Accept_Terms_And_Conditions", callback);
        this.termsVersion = termsVersion;
        this.accepted = accepted;
    }

    @Override
    public final String getMethodName() {
        String baseUrl;
        String endpointPath;
        // The URL is the shared mobile base joined with the terms-acceptance path, which shares
        // its secure/pbes/public/v1/user prefix with SecurityQuestionsRequest.
        final StringBuilder stringBuilder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        baseUrl = "https://wallet.example/mobile/";
        stringBuilder.append(baseUrl);
        DirectExpressCleaner.getInstance();
        endpointPath = "clientapi/walletapi/secure/pbes/public/v1/user/accept/termsAndConditions";
        stringBuilder.append(endpointPath);

        return stringBuilder.toString();
    }

    @Override
    public final Class getResponseClass() {
        return ApiResponse.class;
    }

    @Override
    public final String getEndpoint() {
        // Returns the HTTP verb for the call; the full URL comes from getMethodName.
        return "POST";
    }

    @Override
    public final Object getResult() {
        String termsVersion;
        boolean accepted;
        TermsAcceptance termsAcceptance;

        termsVersion = this.termsVersion;
        accepted = this.accepted;
        // The body holds only the terms version and the accepted flag, as passed to the
        // constructor.
        termsAcceptance = new TermsAcceptance(termsVersion, accepted);
        return termsAcceptance;
    }

    @Override
    public final void setResult(Object result) {
        final ApiResponse response;
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Accept_Terms_And_Conditions", "response handling is started.");

        // The cast expects the ApiResponse type named by getResponseClass; any other object throws
        // ClassCastException here.
        response = (ApiResponse) result;

        if (response.code == 0) {

            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Accept_Terms_And_Conditions", "successfull response is received.");

            // Clears the profile that LoginRequest fills from the login reply's terms content, so
            // those terms are no longer held once acceptance succeeds.
            UserSession.getInstance().setUserProfile(null);

            // The session is updated before onSuccess, so the callback already sees the cleared
            // profile.
            requestData.onSuccess();
        } else {
            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Accept_Terms_And_Conditions", "business exception is received with " +
                    "errorcode: " + response.code + " and errorMessage: " + response.message);

            // A non-zero code reaches the caller as a ServiceException through handleError, not
            // through onSuccess.
            handleError(new ServiceException(response.code, response.message));
        }

        // Logged after either branch, once onSuccess or handleError has returned.
        getLogger().log(LogLevel.DEBUG, "Accept_Terms_And_Conditions", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception e) {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Accept_Terms_And_Conditions", "exception handling is started.");
        // The exception reaches onError unchanged, without the ServiceException wrapping that
        // setResult applies to reply codes.
        requestData.onError(e);
        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Accept_Terms_And_Conditions", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        // Only the cancellation path runs here: it logs at ERROR level and calls onCancelled; no
        // request is sent.
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Accept_Terms_And_Conditions", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
