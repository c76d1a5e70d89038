/*
 * Gson model of a profile reply, with a helper that turns its security questions into AccountEntry
 * items.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileResponse {
    @SerializedName("securityQnA")
    public ArrayList<FaqItem> securityQnA;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("mobileNumber")
    public String mobileNumber;
    @SerializedName("updateInAlert")
    public boolean updateInAlert;
    @SerializedName("responseCode")
    public int responseCode;
    @SerializedName("emailId")
    public String emailId;

    /**
     * Copies each item's question, answer, selected flag and code in list order; a null
     * securityQnA throws NullPointerException.
     */
    public final ArrayList<AccountEntry> toQuestionList() {
      ArrayList<AccountEntry> list = new ArrayList<AccountEntry>();
      for (FaqItem item : securityQnA) {
        list.add(new AccountEntry(item.question, item.answer, item.selected, item.code));
      }
      return list;
    }
}
