/*
 * Gson model of the cards reply: responseCode and responseMessage land in errorCode and
 * errorMessage, with the card list and the client id beside them.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the cards call.
 */
public class GetCardsResponse {
    @SerializedName("responseCode")
    public int errorCode;

    @SerializedName("responseMessage")
    public String errorMessage;

    @SerializedName("cards")
    public ArrayList<Card> cards;

    @SerializedName("clientId")
    public String clientId;
}
