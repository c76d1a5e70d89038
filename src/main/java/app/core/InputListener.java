/*
 * Validates the typed card number whenever the card field's focus changes; hasFocus is not
 * checked, so gaining focus also triggers it. A valid number clears the input's error state, and a
 * ValidationException is shown through the view.
 */
package app.core;

import android.view.View;

/**
 * Checks the card number when its field loses focus, as the Continue button does.
 */
final class InputListener implements View.OnFocusChangeListener {
    private CardNumberFragment owner;

    InputListener(CardNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Dashes are removed first, so "4111-1111" is checked as "41111111".
        String cardNumber = owner.cardNumberInput.editText.getText().toString().replace("-", "");
        // An empty field is skipped, so focusing an untouched field shows no error.
        if (view.getId() == owner.cardNumberInput.getId() && !cardNumber.isEmpty()) {
            AuthFlow flow = owner.presenter;
            try {
                flow.authenticator.validateCardNumber(cardNumber);
                flow.view.clearInput();
            } catch (ValidationException e) {
                flow.view.handleResponseError(e);
            }
        }
    }
}
