package app.core;

/**
 * Loads the security questions of the stored wallet in the forgot-passcode flow.
 * The URL is not in the original code; it follows the forgot-passcode calls.
 */
public final class FetchQuestionsState extends EcdhEnvelopeProvider {

    public FetchQuestionsState(AuthFlow flow) {
        super("Forgot_Passcode_Questions", flow);
    }

    @Override
    public final String getMethodName() {
        return "https://wallet.example/mobile/clientapi/walletapi/secure/ecdh/public/v1/existingUser/forgot/password/securityQuestions";
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Class getResponseClass() {
        return SecurityQuestionsResponse.class;
    }

    @Override
    public final Object getResult() {
        return new EmptyStub();
    }

    @Override
    public final void setResult(Object result) {
        SecurityQuestionsResponse response = (SecurityQuestionsResponse) result;
        if (response.responseCode == 0) {
            if (response.walletId != null) {
                UserSession.getInstance().setWalletId(response.walletId);
            }
            UserSession.getInstance().setCards(response.securityQuestionsAndCodeList);
            requestData.onSuccess();
        } else {
            getLogger().log(LogLevel.ERROR, "Forgot_Passcode_Questions", "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
    }

    @Override
    public final void deliverException(Exception exception) {
        requestData.onError(exception);
    }

    @Override
    public final void executeRequest() {
        requestData.onCancelled();
    }
}
