/*
 * Gson model of a history response: card id, deposit and transaction data, ending balance as a
 * string, response code and message, and nextOffset.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class TransactionHistoryResponse {

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("deposit")
    public ActivityData deposit;

    @SerializedName("transaction")
    public ActivityData transaction;

    @SerializedName("endingBalance")
    public String endingBalance;

    /**
     * A missing responseCode stays 0, which TransactionHistoryRequest2 treats as success.
     */
    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("nextOffset")
    public int nextOffset;

}
