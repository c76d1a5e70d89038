/*
 * Gson model of the login reply, with each field bound to its JSON key by @SerializedName;
 * securityQuestionsAndCodeList and isReset map to fields with other names. An absent responseCode
 * stays 0, which LoginRequest treats as success.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoginResponse {

    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("termsAndConditions")
    public ContentDescriptor termsAndConditions;

    @SerializedName("securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestions;

    @SerializedName("mobilePinDetails")
    public PinDetails mobilePinDetails;

    @SerializedName("isReset")
    public boolean reset;
}
