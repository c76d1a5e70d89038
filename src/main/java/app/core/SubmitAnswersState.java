package app.core;

/**
 * Sends the two security answers of the forgot-passcode flow for the stored wallet.
 * The URL is not in the original code; it follows the forgot-passcode calls.
 */
public final class SubmitAnswersState extends EcdhEnvelopeProvider {
    private final FormDataMap answers;

    public SubmitAnswersState(AuthFlow flow, FormDataMap answers) {
        super("Forgot_Passcode_Answers", flow);
        this.answers = answers;
    }

    @Override
    public final String getMethodName() {
        return "https://wallet.example/mobile/clientapi/walletapi/secure/ecdh/public/v1/forgot/password/validate/answer";
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Class getResponseClass() {
        return WalletStatusResponse2.class;
    }

    @Override
    public final Object getResult() {
        return new CardRegistrationData(this.answers, AppInitializer.instance.deviceProfile, null);
    }

    @Override
    public final void setResult(Object result) {
        WalletStatusResponse2 response = (WalletStatusResponse2) result;
        if (response.responseCode == 0) {
            UserSession.getInstance().setWalletId(response.walletId);
            UserSession.getInstance().setWalletStatus(response.walletStatus);
            requestData.onSuccess();
        } else {
            getLogger().log(LogLevel.ERROR, "Forgot_Passcode_Answers", "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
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
