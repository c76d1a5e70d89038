package app.core;

import java.util.ArrayList;

public class CardListResponse {
    @JsonField(value = "responseMessage")
    public String responseMessage;

    @JsonField(value = "responseCode")
    public int responseCode;

    /**
     * Initialized empty, so a freshly constructed response holds no cards rather than null.
     */
    @JsonField(value = "cardList")
    public ArrayList<CardInfo> cardList = new ArrayList<CardInfo>();
}
