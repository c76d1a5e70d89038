package app.core;

import java.util.ArrayList;

/**
 * Reply of the cards call.
 */
public class GetCardsResponse {
    @JsonField(name = "responseCode")
    public int errorCode;

    @JsonField(name = "responseMessage")
    public String errorMessage;

    @JsonField(name = "cards")
    public ArrayList<Card> cards;

    @JsonField(name = "clientId")
    public String clientId;
}
