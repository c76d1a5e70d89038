package app.core;

import java.util.ArrayList;

public class CardListResponse {
    @JsonKey(value = "responseMessage")
    public String responseMessage;

    @JsonKey(value = "responseCode")
    public int responseCode;

    /**
     * Initialized empty, so a freshly constructed response holds no cards rather than null.
     */
    @JsonKey(value = "cardList")
    public ArrayList<CardInfo> cardList = new ArrayList<CardInfo>();
}
