package app.core;

/**
 * One history line: title, name, amount (signed decimal text) and date.
 */
public class DepositItem {
    @JsonField(name = "title")
    public String title;

    @JsonField(name = "name")
    public String name;

    @JsonField(name = "amount")
    public String amount;

    @JsonField(name = "date")
    public String date;
}
