package app.core;

/**
 * JSON card entry; the nickName field uses the key as spelled in the payload.
 */
public class CardInfo {

    @JsonField(value = "cardId")
    public String cardId;

    @JsonField(value = "nickName")
    public String nickName;

}
