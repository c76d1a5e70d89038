/*
 * Builds a Gson cardList body by copying each Card's id and nickname into a new CardInfo entry,
 * keeping the input order.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardListRequest {
    @SerializedName("cardList")
    public ArrayList<CardInfo> cardList = new ArrayList<CardInfo>();

    /**
     * An empty input list yields an empty cardList, never null, because the field is initialised
     * before the loop runs.
     */
    public CardListRequest(ArrayList<Card> cards) {
        for (Card card : cards)
        {
            CardInfo tmp = new CardInfo();

            tmp.cardId = card.id;
            tmp.nickName = card.nickName;

            this.cardList.add(tmp);
        }
    }
}
