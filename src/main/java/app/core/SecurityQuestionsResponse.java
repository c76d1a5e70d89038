/*
 * Gson-mapped reply holding a wallet id, a result code with its message, and the list of security
 * questions with their codes.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SecurityQuestionsResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("walletId")
    public String walletId;
    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestionsAndCodeList;
}
