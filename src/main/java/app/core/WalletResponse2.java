/*
 * Gson model of a wallet response with a response code, a message and terms-and-conditions
 * content.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class WalletResponse2{

    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("termsAndConditions")
    public ContentDescriptor termsAndConditions;
}
