package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON names match the field names. The constructor stores the four values as given, with no
 * checks.
 */
public class CardCredentials2 {
    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("securityCode")
    public String securityCode;
    @SerializedName("socialSecurityNumber")
    public String socialSecurityNumber;
    @SerializedName("password")
    public String password;

    public CardCredentials2(String cardNumber, String securityCode, String socialSecurityNumber, String password) {
        this.cardNumber = cardNumber;
        this.securityCode = securityCode;
        this.socialSecurityNumber = socialSecurityNumber;
        this.password = password;
    }
}
