package app.core;

/**
 * Card number and password, serialized under these JSON keys.
 */
public class CardCredentials {

    @JsonField(name = "cardNumber")
    public String cardNumber;

    @JsonField(name = "password")
    public String password;

    public CardCredentials(String cardNumber, String password) {
        this.cardNumber = cardNumber;
        this.password = password;
    }
}
