package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * History items under one title (a date, or the pending/upcoming headings the screens add).
 */
public class DepositGroup {
    @SerializedName("title")
    public String title;

    @SerializedName("items")
    public ArrayList<DepositItem> items = new ArrayList<DepositItem>();
}
