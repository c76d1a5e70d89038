package app.core;

import java.util.ArrayList;

public class ProfileResponse {
    @JsonField(value = "securityQnA")
    public ArrayList<FaqItem> securityQnA;
    @JsonField(value = "responseMessage")
    public String responseMessage;
    @JsonField(value = "mobileNumber")
    public String mobileNumber;
    @JsonField(value = "updateInAlert")
    public boolean updateInAlert;
    @JsonField(value = "responseCode")
    public int responseCode;
    @JsonField(value = "emailId")
    public String emailId;

    /**
     * Copies each security question into an AccountEntry in the same order. An empty list gives an
     * empty result; a null securityQnA throws.
     */
    public final ArrayList<AccountEntry> toQuestionList() {
      ArrayList<AccountEntry> list = new ArrayList<AccountEntry>();
      for (FaqItem item : securityQnA) {
        list.add(new AccountEntry(item.question, item.answer, item.selected, item.code));
      }
      return list;
    }
}
