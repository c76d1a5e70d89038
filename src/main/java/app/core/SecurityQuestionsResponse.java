package app.core;

import java.util.ArrayList;

/**
 * Response body; each field is filled from the JSON key named in its annotation.
 */
public class SecurityQuestionsResponse {
    @JsonField(value = "responseMessage")
    public String responseMessage;
    @JsonField(value = "walletId")
    public String walletId;
    @JsonField(value = "responseCode")
    public int responseCode;
    @JsonField(value = "securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestionsAndCodeList;
}
