package app.core;

import java.util.ArrayList;

/**
 * History items under one title (a date, or the pending/upcoming headings the screens add).
 */
public class DepositGroup {
    @JsonField(name = "title")
    public String title;

    @JsonField(name = "items")
    public ArrayList<DepositItem> items = new ArrayList<DepositItem>();
}
