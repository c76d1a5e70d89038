/*
 * Submits a new passcode and its confirmation for the forgot-passcode flow as an ECDH POST
 * request, then applies the server's reply to the user session. getResult supplies the payload
 * object, getMethodName the URL, and getResponseClass the type the reply is read into. setResult
 * handles a parsed reply, deliverException passes failures on, and executeRequest handles
 * cancellation. Each of them reports to the callbacks held in requestData.
 */
package app.core;

import java.util.ArrayList;

public final class ForgotPasscodeSubmitRequest extends EcdhEnvelopeProvider {
    private String newPasscode;
    private String confirmPasscode;

    public ForgotPasscodeSubmitRequest(AuthFlow authFlow, String str, String str2) {
        super("Forgot_Passcode_Submit_Passcode", authFlow);
        this.newPasscode = str;
        this.confirmPasscode = str2;
    }

    @Override
    public final String getMethodName() {
        StringBuilder sb = new StringBuilder();
        DirectExpressCleaner.getInstance();
        // The full URL is the base host followed by the ECDH-secured forgot-password update path.
        sb.append("https://mobile-api.example/mobile/");
        DirectExpressCleaner.getInstance();
        sb.append("clientapi/walletapi/secure/ecdh/private/v1/forgot/password/update");
        return sb.toString();
    }

    @Override
    public final Class getResponseClass() {
        return WalletStatusResponse.class;
    }

    @Override
    public final String getEndpoint() {
        // getEndpoint supplies the HTTP verb, not a path; the path comes from getMethodName.
        return "POST";
    }

    @Override
    public final Object getResult() {
        // Each call builds a new credentials object from the two passcodes exactly as the
        // constructor received them. This code does not check that they match.
        return new RegistrationCredentials(this.newPasscode, this.confirmPasscode);
    }

    @Override
    public final void setResult(Object obj) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_Passcode", "response handling is started.");
        // The cast relies on the reply having been read as the class that getResponseClass
        // returns.
        WalletStatusResponse walletStatusResponse = (WalletStatusResponse) obj;
        // Any nonzero code is a business error. It is logged and delivered as a ServiceException,
        // and the session is left untouched.
        if (walletStatusResponse.responseCode != 0) {
            LogManager errorLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            errorLogManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Forgot_Passcode_Submit_Passcode", "business exception is received with errorcode: " + walletStatusResponse.responseCode + " and errorMessage: " + walletStatusResponse.responseMessage);
            handleError(new ServiceException(walletStatusResponse.responseCode, walletStatusResponse.responseMessage));
        } else {
            LogManager successLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_Passcode", "successfull response is received.");
            // On success the session takes the new wallet id and status and drops the cached
            // profile and cards. It then stores the PIN salt, algorithm and pending action, so
            // mobilePinDetails must be non-null here.
            UserSession.getInstance().setWalletId(walletStatusResponse.walletId);
            UserSession.getInstance().setWalletStatus(walletStatusResponse.walletStatus);
            UserSession.getInstance().setUserProfile((ContentDescriptor) null);
            UserSession.getInstance().setCards((ArrayList) null);
            UserSession.getInstance().setSalt(walletStatusResponse.mobilePinDetails.salt);
            UserSession.getInstance().setAlgorithm(walletStatusResponse.mobilePinDetails.algorithm);
            UserSession userSession = UserSession.getInstance();
            userSession.pendingAction = walletStatusResponse.mobilePinDetails.pendingAction;
            // The secret key is set to null after the passcode change.
            userSession.secretKey = null;
            // onSuccess runs only after every session update above has finished, so the caller
            // sees the new state.
            this.requestData.onSuccess();
        }
        // This closing log line runs on both the error branch and the success branch.
        getLogger().log(LogLevel.DEBUG, "Forgot_Passcode_Submit_Passcode", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exc) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_Passcode", "exception handling is started.");
        // The exception goes to requestData.onError unchanged, between the two debug log lines.
        this.requestData.onError(exc);
        LogManager completedLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        completedLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Forgot_Passcode_Submit_Passcode", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        // This method handles cancellation: it logs at ERROR level and notifies
        // requestData.onCancelled.
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Forgot_Passcode_Submit_Passcode", "service is cancelled. Cancellation handling is initiated.");
        this.requestData.onCancelled();
    }
}
