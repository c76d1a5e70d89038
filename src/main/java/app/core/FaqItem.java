package app.core;

/**
 * The JSON keys match the field names except "isSelected", which fills selected.
 */
public class FaqItem {
    public FaqItem(String str, String str2, boolean z, String str3) {
        this.question = str;
        this.answer = str2;
        this.selected = z;
        this.code = str3;
    }

    @JsonField(name = "question")
    public String question;

    @JsonField(name = "answer")
    public String answer;

    @JsonField(name = "isSelected")
    public boolean selected;

    @JsonField(name = "code")
    public String code;
}
