package app.core;

/**
 * The JSON names match the field names. The constructor stores the four values as given, with no
 * checks.
 */
public class CardCredentials2 {
    @JsonField(name = "cardNumber")
    public String cardNumber;
    @JsonField(name = "securityCode")
    public String securityCode;
    @JsonField(name = "socialSecurityNumber")
    public String socialSecurityNumber;
    @JsonField(name = "password")
    public String password;

    public CardCredentials2(String cardNumber, String securityCode, String socialSecurityNumber, String password) {
        this.cardNumber = cardNumber;
        this.securityCode = securityCode;
        this.socialSecurityNumber = socialSecurityNumber;
        this.password = password;
    }
}
