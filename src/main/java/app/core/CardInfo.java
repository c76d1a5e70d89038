package app.core;

/**
 * JSON card entry; the nickName field uses the key as spelled in the payload.
 */
public class CardInfo {

    @JsonKey(value = "cardId")
    public String cardId;

    @JsonKey(value = "nickName")
    public String nickName;

}
