package app.core;

import java.util.ArrayList;

/**
 * Field names map to JSON keys through JsonName, so renaming a Java field does not change the key
 * it reads.
 */
public class LoginResponse {

    @JsonName(value = "responseCode")
    public int responseCode;

    @JsonName(value = "responseMessage")
    public String responseMessage;

    @JsonName(value = "termsAndConditions")
    public ContentDescriptor termsAndConditions;

    /**
     * Read from the securityQuestionsAndCodeList key.
     */
    @JsonName(value = "securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestions;

    @JsonName(value = "mobilePinDetails")
    public PinDetails mobilePinDetails;

    @JsonName(value = "isReset")
    public boolean reset;
}
