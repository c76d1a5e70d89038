package app.core;

/**
 * A card of the wallet as the cards call lists it, with the history of its last loaded page
 * (transaction and deposit) kept by the history calls.
 */
public class Card {
    @JsonField(name = "cardId")
    public String id;

    @JsonField(name = "cardType")
    public String cardType;

    @JsonField(name = "number")
    public String number;

    @JsonField(name = "name")
    public String name;

    @JsonField(name = "status")
    public String status;

    @JsonField(name = "nickname")
    public String nickName;

    @JsonField(name = "expiry")
    public String expiry;

    @JsonField(name = "balance")
    public String balance;

    /** The card's last transaction, shown on the dashboard under the balance. */
    @JsonField(name = "transactionAmount")
    public String transactionAmount;

    @JsonField(name = "transactionDate")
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
