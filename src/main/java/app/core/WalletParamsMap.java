/*
 * Collects the forgot-passcode form's two answers, trimmed, keyed by UserSession.getCardNumber
 * applied to each question's text, read once when the map is built.
 */
package app.core;

import java.util.HashMap;

public final class WalletParamsMap extends HashMap<String, String> {
   private ForgotPasscodeFragment2 form;

   WalletParamsMap(ForgotPasscodeFragment2 fragment) {
      this.form=fragment;
      String key = UserSession.getInstance().getCardNumber(this.form.firstQuestionView.getText().toString());
      String answer = this.form.firstAnswerField.editText.getText().toString().trim();
      // If both questions give the same key, the second put replaces the first answer and one
      // entry remains.
      this.put(key, answer);
      key = UserSession.getInstance().getCardNumber(this.form.secondQuestionView.getText().toString());
      answer = this.form.secondAnswerField.editText.getText().toString().trim();
      this.put(key, answer);
   }
}
