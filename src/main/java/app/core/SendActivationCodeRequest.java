/*
 * Describes the request that asks the server to send an activation code: its URL, the HTTP verb
 * POST, a body built from user id, mobile number and device id, and ContactInfoResponse as the
 * response type. setResult handles a parsed response: code 0 copies the returned mobile number and
 * email into the UserSession account and calls requestData.onSuccess, while any other code becomes
 * a ServiceException for handleError. deliverException forwards exceptions to requestData.onError,
 * and executeRequest logs a cancellation and calls requestData.onCancelled. Each handler logs its
 * start and end under the service name "Send_Activation_Code".
 */
package app.core;

public final class SendActivationCodeRequest extends EcdhEnvelopeProvider {
    private String userId;
    private String mobileNumber;
    private String deviceId;

    public SendActivationCodeRequest(String userId_, VerificationPresenter presenter, String mobileNumber_, String  deviceId_) {
        // The service name passed to the superclass is the same string used as the log tag below.
        super("Send_Activation_Code", presenter);
        this.userId = userId_;
        this.mobileNumber = mobileNumber_;
        this.deviceId = deviceId_;
    }

    @Override
    public final String getMethodName() {
        // getInstance is called for its side effects only; its return value is discarded here and
        // in the later calls.
        DirectExpressCleaner.getInstance();
        String baseUrl = "https://payments.example/mobile/";
        DirectExpressCleaner.getInstance();
        // The full address is the base URL followed by the ECDH public activation-code path.
        return baseUrl + "clientapi/walletapi/secure/ecdh/public/v1/user/send/activationCode";
    }

    @Override
    public final Class getResponseClass() {
        return ContactInfoResponse.class;
    }

    @Override
    public final String getEndpoint() {
        // getEndpoint returns the HTTP verb, not an address.
        return "POST";
    }

    @Override
    public final Object getResult() {
        // A new request body is built on every call from the three stored fields.
        return new ActivationCodeRequest(this.userId, this.mobileNumber, this.deviceId);
    }

    @Override
    public final void setResult(Object responseObject) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        Logger logClient = logManager.getLogger("DirectExpress");
        LogLevel logLevel = LogLevel.DEBUG;
        String serviceName = "Send_Activation_Code";
        String logMessage = "response handling is started.";
        logClient.log(logLevel, serviceName, logMessage);
        // Unchecked cast; a response of any other type throws ClassCastException here.
        ContactInfoResponse contactInfoResponse = (ContactInfoResponse) responseObject;
        // Only response code 0 counts as success.
        if(contactInfoResponse.responseCode == 0) {
            logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logClient = logManager.getLogger("DirectExpress");
            logLevel = LogLevel.DEBUG;
            logMessage = "successfull response is received.";
            logClient.log(logLevel, serviceName, logMessage);
            UserSession userSession = UserSession.getInstance();
            String mobileNumber_ = contactInfoResponse.mobileNumber;
            // The session's mobile number and email are overwritten with whatever the response
            // holds, nulls included.
            userSession.account.mobileNumber = mobileNumber_;
            userSession = UserSession.getInstance();
            String email = contactInfoResponse.emailId;
            userSession.account.email = email;
            requestData.onSuccess();
        } else {
            logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logClient = logManager.getLogger("DirectExpress");
            logLevel = LogLevel.ERROR;
            StringBuilder logMessageStr = new StringBuilder();
            logMessageStr.append("business exception is received").append(" with ").append("errorcode: ").append(contactInfoResponse.responseCode).append(" and ").append("errorMessage: ").append(contactInfoResponse.responseMessage);
            logMessage = logMessageStr.toString();
            logClient.log(logLevel, serviceName, logMessage);
            // The server's code and message go into a ServiceException for reportError.
            // onServiceSuccess is not called on this path.
            handleError(new ServiceException(contactInfoResponse.responseCode, contactInfoResponse.responseMessage));
        }
        // The completion entry is logged on both the success and the error branch.
        logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logClient = logManager.getLogger("DirectExpress");
        logLevel = LogLevel.DEBUG;
        logMessage = "response handling is completed.";

        logClient.log(logLevel, serviceName, logMessage);
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        Logger logClient = logManager.getLogger("DirectExpress");
        LogLevel logLevel = LogLevel.DEBUG;
        String serviceName = "Send_Activation_Code";
        String logMessage = "exception handling is started.";
        logClient.log(logLevel, serviceName, logMessage);
        requestData.onError(exception);
        logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logClient = logManager.getLogger("DirectExpress");
        logLevel = LogLevel.DEBUG;
        logMessage = "exception handling is completed.";
        logClient.log(logLevel, serviceName, logMessage);
    }

    @Override
    public final void executeRequest() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        Logger logClient = logManager.getLogger("DirectExpress");
        LogLevel logLevel = LogLevel.ERROR;
        String serviceName = "Send_Activation_Code";
        String logMessage = "service is cancelled. Cancellation handling is initiated.";
        logClient.log(logLevel, serviceName, logMessage);
        // The error-level entry is followed by the cancellation callback on the shared
        // requestData.
        requestData.onCancelled();
    }
}
