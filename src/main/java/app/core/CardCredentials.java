/*
 * Gson body holding a card number and password, serialized under the keys cardNumber and password.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CardCredentials {

    @SerializedName("cardNumber")
    public String cardNumber;

    @SerializedName("password")
    public String password;

    public CardCredentials(String cardNumber, String password) {
        this.cardNumber = cardNumber;
        this.password = password;
    }
}
