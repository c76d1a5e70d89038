/*
 * Gson-mapped card record holding an identifier and a display nickname.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CardInfo {

    @SerializedName("cardId")
    public String cardId;

    @SerializedName("nickName")
    public String nickName;

}
