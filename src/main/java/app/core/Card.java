package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * A card of the wallet as the cards call lists it, with the history of its last loaded page
 * (transaction and deposit) kept by the history calls.
 */
public class Card {
    @SerializedName("cardId")
    public String id;

    @SerializedName("cardType")
    public String cardType;

    @SerializedName("number")
    public String number;

    @SerializedName("name")
    public String name;

    @SerializedName("status")
    public String status;

    @SerializedName("nickname")
    public String nickName;

    @SerializedName("expiry")
    public String expiry;

    @SerializedName("balance")
    public String balance;

    /** The card's last transaction, shown on the dashboard under the balance. */
    @SerializedName("transactionAmount")
    public String transactionAmount;

    @SerializedName("transactionDate")
    public String transactionDate;

    public transient ActivityData transaction;
    public transient ActivityData deposit;

    public Card(String id, String cardType, String number, String name, String status, String nickName,
            String expiry, String balance) {
        this.id = id;
        this.cardType = cardType;
        this.number = number;
        this.name = name;
        this.status = status;
        this.nickName = nickName;
        this.expiry = expiry;
        this.balance = balance;
    }
}
