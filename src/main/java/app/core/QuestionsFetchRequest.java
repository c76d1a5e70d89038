package app.core;

/**
 * The forgot-passcode call that loads the security questions of a wallet, by the stored wallet or by a card
 * number; the subclass gives the body. The URL is not in the original code; it follows the forgot-passcode calls.
 */
abstract class QuestionsFetchRequest extends EcdhEnvelopeProvider {
    private final String name;

    QuestionsFetchRequest(String name, AuthFlow flow) {
        super(name, flow);
        this.name = name;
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
    public final void setResult(Object result) {
        SecurityQuestionsResponse response = (SecurityQuestionsResponse) result;
        if (response.responseCode == 0) {
            if (response.walletId != null) {
                UserSession.getInstance().setWalletId(response.walletId);
            }
            UserSession.getInstance().setCards(response.securityQuestionsAndCodeList);
            requestData.onSuccess();
        } else {
            getLogger().log(LogLevel.ERROR, name, "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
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
