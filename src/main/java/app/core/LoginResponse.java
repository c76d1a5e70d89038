package app.core;

import java.util.ArrayList;

/**
 * Field names map to JSON keys through JsonName, so renaming a Java field does not change the key
 * it reads.
 */
public class LoginResponse {

    @JsonField(value = "responseCode")
    public int responseCode;

    @JsonField(value = "responseMessage")
    public String responseMessage;

    @JsonField(value = "termsAndConditions")
    public ContentDescriptor termsAndConditions;

    /**
     * Read from the securityQuestionsAndCodeList key.
     */
    @JsonField(value = "securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestions;

    @JsonField(value = "mobilePinDetails")
    public PinDetails mobilePinDetails;

    @JsonField(value = "isReset")
    public boolean reset;
}
