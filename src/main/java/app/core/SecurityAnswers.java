package app.core;

import java.util.HashMap;

/**
 * The answer given on the already-registered question screen, keyed by the shown question's code.
 */
public final class SecurityAnswers extends HashMap<String, String> {
    SecurityAnswers(RegisterQnaFragment fragment) {
        put(UserSession.getInstance().getCardNumber(fragment.questionView.getText().toString()),
                fragment.inputField.editText.getText().toString().trim());
    }
}
