package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * One history line: title, name, amount (signed decimal text) and date.
 */
public class DepositItem {
    @SerializedName("title")
    public String title;

    @SerializedName("name")
    public String name;

    @SerializedName("amount")
    public String amount;

    @SerializedName("date")
    public String date;
}
