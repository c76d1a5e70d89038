package app.core;

import java.util.ArrayList;

/**
 * Fields are bound from the JSON names given in the annotations, not from the Java field names.
 */
public class ServerResponse {

    /**
     * PublicKeyRequest treats 0 as success and any other value as a business error.
     */
    @JsonField(value = "responseCode")
    public int responseCode;

    @JsonField(value = "responseMessage")
    public String responseMessage;

    @JsonField(value = "securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestions;

    @JsonField(value = "termsAndConditions")
    public ContentDescriptor termsAndConditions;

    @JsonField(value = "currentTimestamp")
    public long timestamp;

    @JsonField(value = "latestAppURL")
    public String latestAppUrl;

    @JsonField(value = "keyWrapper")
    public CertificateConfig keyWrapper;

    @JsonField(value = "message")
    public MessageResponse message;
}
