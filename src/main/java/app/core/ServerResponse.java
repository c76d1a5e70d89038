/*
 * Gson-mapped reply body. Each field is filled from the JSON key in its annotation, so a field can
 * be renamed freely but changing a key changes what is read.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServerResponse {

    /**
     * PublicKeyRequest treats 0 as success and any other value as an error.
     */
    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestions;

    @SerializedName("termsAndConditions")
    public ContentDescriptor termsAndConditions;

    @SerializedName("currentTimestamp")
    public long timestamp;

    @SerializedName("latestAppURL")
    public String latestAppUrl;

    @SerializedName("keyWrapper")
    public CertificateConfig keyWrapper;

    @SerializedName("message")
    public MessageResponse message;
}
