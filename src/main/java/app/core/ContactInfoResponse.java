package app.core;

/**
 * Response body; each field binds to the key named in its FieldName annotation.
 */
public class ContactInfoResponse {
    @JsonField(value = "responseMessage")
    public String responseMessage;
    @JsonField(value = "mobileNumber")
    public String mobileNumber;
    @JsonField(value = "emailId")
    public String emailId;
    @JsonField(value = "responseCode")
    public int responseCode;
}
