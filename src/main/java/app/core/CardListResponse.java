/*
 * Gson-mapped response carrying a numeric code, a message and a list of CardInfo entries.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CardListResponse {
    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("responseCode")
    public int responseCode;

    /**
     * Starts empty, so an instance built by its constructor never begins with a null list.
     */
    @SerializedName("cardList")
    public ArrayList<CardInfo> cardList = new ArrayList<CardInfo>();
}
