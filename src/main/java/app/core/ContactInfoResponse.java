/*
 * Gson model of a contact-details reply: response code and message, mobile number and email, each
 * mapped by JSON key.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ContactInfoResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("mobileNumber")
    public String mobileNumber;
    @SerializedName("emailId")
    public String emailId;
    @SerializedName("responseCode")
    public int responseCode;
}
