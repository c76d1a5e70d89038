/*
 * Gson request body for resending an activation code, holding the delivery channel, the mobile
 * number, the e-mail and a fixed application URL.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for resending the activation code
 */
public class ActivationCodeRequest
{
    @SerializedName("channel")
    private String channel;

    @SerializedName("mobileNumber")
    public String mobileNumber;

    @SerializedName("emailId")
    public String emailId;

    @SerializedName("applicationUrl")
    public String applicationUrl;

    public ActivationCodeRequest(final String channel, final String mobileNumber,
        final String emailId)
    {
        this.channel = channel;
        // A null mobile number or e-mail becomes an empty string, so the JSON carries a string
        // value for both keys.
        this.mobileNumber = mobileNumber == null ? "" : mobileNumber;
        this.emailId = emailId == null ? "" : emailId;
        DirectExpressCleaner.getInstance();
        this.applicationUrl = "http://wallet.example/?otac=";
    }
}
