package app.core;

/**
 * Request body for resending the activation code
 */
public class ActivationCodeRequest
{
    @JsonField(value = "channel")
    private String channel;

    @JsonField(value = "mobileNumber")
    public String mobileNumber;

    @JsonField(value = "emailId")
    public String emailId;

    @JsonField(value = "applicationUrl")
    public String applicationUrl;

    public ActivationCodeRequest(final String channel, final String mobileNumber,
        final String emailId)
    {
        this.channel = channel;
        // A null number or e-mail is sent as an empty string, so both keys always carry a string.
        this.mobileNumber = mobileNumber == null ? "" : mobileNumber;
        this.emailId = emailId == null ? "" : emailId;
        DirectExpressCleaner.getInstance();
        // The same fixed link prefix is sent with every request.
        this.applicationUrl = "http://wallet.example/?otac=";
    }
}
