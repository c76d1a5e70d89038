package app.core;

/**
 * Request params holding a card id, a page offset and a person id.
 */

public class CardRequestParams {

    @JsonField(value = "cardId")
    public String cardId;
    /**
     * Serialized as "offset" and "xeroxPersonId", which differ from the field names.
     */
    @JsonField(value = "offset")
    public int pageOffset;
    @JsonField(value = "xeroxPersonId")
    public String personId;

    public CardRequestParams(String cardId, int pageOffset, String personId) {
        this.cardId = cardId;
        this.pageOffset = pageOffset;
        this.personId = personId;
    }
}
