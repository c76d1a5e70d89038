package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Request params holding a card id, a page offset and a person id.
 */

public class CardRequestParams {

    @SerializedName("cardId")
    public String cardId;
    /**
     * Serialized as "offset" and "xeroxPersonId", which differ from the field names.
     */
    @SerializedName("offset")
    public int pageOffset;
    @SerializedName("xeroxPersonId")
    public String personId;

    public CardRequestParams(String cardId, int pageOffset, String personId) {
        this.cardId = cardId;
        this.pageOffset = pageOffset;
        this.personId = personId;
    }
}
