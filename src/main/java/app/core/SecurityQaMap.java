package app.core;

import java.util.HashMap;

/**
 * The answer given on the card update question screen, keyed by the shown question's code.
 */
public final class SecurityQaMap extends HashMap<String, String> {
    SecurityQaMap(AccountRegistrationFragment fragment) {
        put(UserSession.getInstance().getCardNumber(fragment.toggleLabel.getText().toString()),
                fragment.inputField.editText.getText().toString().trim());
    }
}
