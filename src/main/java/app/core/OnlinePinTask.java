/*
 * Request task that changes the passcode. Its body is a ChangePasswordRequest built from the
 * current, new and confirmed passcodes, and it is POSTed to the URL returned by getMethodName.
 * Every outcome goes to the ServiceCallback kept in requestData.
 */
package app.core;

/**
 * Changes the passcode (settings): current, new and confirmed passcode, ECDH-protected like the
 * other passcode calls. The URL is not in the original code; it follows the other user calls.
 */
public final class OnlinePinTask extends EcdhEnvelopeProvider {
    private final String currentPin;
    private final String newPin;
    private final String confirmPin;

    public OnlinePinTask(ServiceCallback callback, String currentPin, String newPin, String confirmPin) {
        // The same name is the log tag used in setResult.
        super("Change_Passcode", callback);
        this.currentPin = currentPin;
        this.newPin = newPin;
        this.confirmPin = confirmPin;
    }

    @Override
    public final String getMethodName() {
        return "https://wallet.example/mobile/clientapi/walletapi/secure/ecdh/private/v1/user/change/password";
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
        return new ChangePasswordRequest(this.currentPin, this.newPin, this.confirmPin);
    }

    @Override
    public final void setResult(Object result) {
        WalletStatusResponse2 response = (WalletStatusResponse2) result;
        // Code 0 is success. Any other code is logged with its message and turned into a
        // ServiceException through handleError.
        if (response.responseCode == 0) {
            requestData.onSuccess();
        } else {
            getLogger().log(LogLevel.ERROR, "Change_Passcode", "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
    }

    @Override
    public final void deliverException(Exception exception) {
        // Transport and parse failures go straight to the callback's onError.
        requestData.onError(exception);
    }

    @Override
    public final void executeRequest() {
        // This only reports a cancellation to the callback.
        requestData.onCancelled();
    }
}
