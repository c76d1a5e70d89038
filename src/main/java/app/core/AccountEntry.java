package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * A security question as the server lists it (securityQuestionsAndCodeList): the question text
 * (name), the answer (id), whether it is one of the user's chosen questions (code) and the
 * question code (value). Same JSON keys as FaqItem.
 */
public class AccountEntry {
    @SerializedName("question")
    public String name;

    @SerializedName("answer")
    public String id;

    @SerializedName("isSelected")
    public boolean code;

    @SerializedName("code")
    public String value;

    public AccountEntry(String name, String id, boolean code, String value) {
        this.name = name;
        this.id = id;
        this.code = code;
        this.value = value;
    }
}
