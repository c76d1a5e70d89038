/*
 * Gson-mapped FAQ entry with question, answer, selection flag and code; the flag is read from the
 * JSON key "isSelected", and the constructor sets all four fields.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class FaqItem {
    public FaqItem(String str, String str2, boolean z, String str3) {
        this.question = str;
        this.answer = str2;
        this.selected = z;
        this.code = str3;
    }

    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;

    @SerializedName("isSelected")
    public boolean selected;

    @SerializedName("code")
    public String code;
}
