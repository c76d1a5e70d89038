package app.core;

import java.util.ArrayList;

/**
 * One page of a card's history (transactions or deposits): pending items, upcoming deposits and
 * the posted items grouped by date.
 */
public class ActivityData {
    @JsonField(name = "items")
    public ArrayList<DepositItem> items = new ArrayList<DepositItem>();

    @JsonField(name = "deposits")
    public ArrayList<DepositItem> deposits = new ArrayList<DepositItem>();

    @JsonField(name = "groups")
    public ArrayList<DepositGroup> groups = new ArrayList<DepositGroup>();
}
