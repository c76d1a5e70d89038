package app.core;

/**
 * Response body; each field binds to the key named in its FieldName annotation.
 */
public class ContactInfoResponse {
    @FieldName(value = "responseMessage")
    public String responseMessage;
    @FieldName(value = "mobileNumber")
    public String mobileNumber;
    @FieldName(value = "emailId")
    public String emailId;
    @FieldName(value = "responseCode")
    public int responseCode;
}
