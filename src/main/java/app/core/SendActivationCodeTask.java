/*
 * Service task that asks the server to resend the activation code, sent as an ECDH envelope by its
 * parent class. Its overrides supply the request: the full URL comes from getMethodName, the HTTP
 * verb from getEndpoint, the JSON body from getResult and the reply type from getResponseClass.
 * setResult handles the parsed reply. On code 0 it copies the server's contact details into the
 * user session and reports success; any other code goes to handleError. deliverException and
 * executeRequest forward failures and cancellation to the presenter through requestData.
 */
package app.core;

/**
 * Service task that asks the server to resend the activation code to the user's
 * mobile number or e-mail address.
 */
public final class SendActivationCodeTask extends EcdhEnvelopeProvider
{
    /**
     * The channel and contacts are kept exactly as given; null contacts only become empty strings
     * once ActivationCodeRequest is built.
     */
    private String channel;
    private String mobileNumber;
    private String emailId;

    public SendActivationCodeTask(final String channel, final VerificationPresenter controller,
        final String mobileNumber, final String emailId)
    {
        super("Send_Activation_Code", controller);
        this.channel = channel;
        this.mobileNumber = mobileNumber;
        this.emailId = emailId;
    }

    @Override
    public final String getMethodName()
    {
        // The URL is a fixed base followed by the secure ECDH resend-activation-code path.
        DirectExpressCleaner.getInstance();
        final String baseUrl = "https://api.wallet.example/mobile/";
        DirectExpressCleaner.getInstance();
        return baseUrl +
            "clientapi/walletapi/secure/ecdh/private/v1/user/resend/activationCode";
    }

    @Override
    public final Class getResponseClass()
    {
        // setResult casts its argument to this type, so the two must stay in step.
        return ContactInfoResponse.class;
    }

    @Override
    public final String getEndpoint()
    {
        // This returns the HTTP verb, not a path.
        return "POST";
    }

    @Override
    public final Object getResult()
    {
        // A new request body is built from the stored fields on each call.
        return new ActivationCodeRequest(
            channel,
            mobileNumber,
            emailId
        );
    }

    @Override
    public final void setResult(final Object results)
    {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Send_Activation_Code",
            "response handling is started.");
        
        ContactInfoResponse response = (ContactInfoResponse) results;

        // Update user session
        if (response.responseCode == 0)
        {
            LogManager successLoggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successLoggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Send_Activation_Code",
                "successfull response is received.");
            
            // The session account takes the contact values the server returned, which can differ
            // from the ones sent.
            UserSession.getInstance().account.mobileNumber = response.mobileNumber;
            UserSession.getInstance().account.email = response.emailId;
            requestData.onSuccess();
        }
        else
        {
            LogManager errorLoggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            final String message = "business exception is received with errorcode: " +
                response.responseCode + " and errorMessage: " + response.responseMessage;
            errorLoggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Send_Activation_Code", message);

            // For example, code 12 with message "X" is logged and then reported as
            // ServiceException(12, "X").
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
        LogManager endLoggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLoggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Send_Activation_Code",
            "response handling is completed.");        
    }

    @Override
    public final void deliverException(final Exception e)
    {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Send_Activation_Code",
            "exception handling is started.");

        // The exception is passed unchanged to the presenter.
        requestData.onError(e);

        LogManager endLoggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLoggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Send_Activation_Code",
            "exception handling is completed.");
    }

    @Override
    public final void executeRequest()
    {
        LogManager loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        // Despite its name, this override handles cancellation: it logs at ERROR level and then
        // tells the presenter the request was cancelled.
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Send_Activation_Code",
            "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
