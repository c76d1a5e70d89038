package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a card's history (transactions or deposits): pending items, upcoming deposits and
 * the posted items grouped by date.
 */
public class ActivityData {
    @SerializedName("items")
    public ArrayList<DepositItem> items = new ArrayList<DepositItem>();

    @SerializedName("deposits")
    public ArrayList<DepositItem> deposits = new ArrayList<DepositItem>();

    @SerializedName("groups")
    public ArrayList<DepositGroup> groups = new ArrayList<DepositGroup>();
}
