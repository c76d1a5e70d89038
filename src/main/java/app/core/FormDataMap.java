/*
 * Builds a two-entry map of security answers, each keyed by the value UserSession.getCardNumber
 * returns for that question's displayed text.
 */
package app.core;

import java.util.HashMap;

public final class FormDataMap extends HashMap<String, String> {
    private ForgotPasscodeQnaFragment fragment;

    FormDataMap(ForgotPasscodeQnaFragment forgotPasscodeQuestionsFragment) {
        this.fragment = forgotPasscodeQuestionsFragment;
        // The answers are trimmed, so surrounding spaces are dropped. If both questions yield the
        // same key, the second put overwrites the first and the map holds one entry.
        put(UserSession.getInstance().getCardNumber(this.fragment.question1View.getText().toString()), this.fragment.answerOneField.editText.getText().toString().trim());
        put(UserSession.getInstance().getCardNumber(this.fragment.question2View.getText().toString()), this.fragment.answerTwoField.editText.getText().toString().trim());
    }
}
