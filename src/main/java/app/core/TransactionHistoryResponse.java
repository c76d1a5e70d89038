package app.core;

/**
 * History payload. responseCode 0 means success, and nextOffset goes to CardRepository.
 */
public class TransactionHistoryResponse {

    @JsonField(name = "cardId")
    public String cardId;

    @JsonField(name = "deposit")
    public ActivityData deposit;

    @JsonField(name = "transaction")
    public ActivityData transaction;

    @JsonField(name = "endingBalance")
    public String endingBalance;

    @JsonField(name = "responseCode")
    public int responseCode;

    @JsonField(name = "responseMessage")
    public String responseMessage;

    @JsonField(name = "nextOffset")
    public int nextOffset;

}
