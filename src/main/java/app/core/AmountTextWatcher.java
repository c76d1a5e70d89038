/*
 * Each constructor sets just one of controller or helper. After every edit, afterTextChanged takes
 * the fragment from whichever is set and calls enableBackMode(true).
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches an alert's amount or target field: any edit turns the screen's save command on.
 */
public final class AmountTextWatcher implements TextWatcher {
    private AmountFieldController controller;
    private NotificationViewHelper helper;

    public AmountTextWatcher(AmountFieldController controller) {
        this.controller = controller;
    }

    public AmountTextWatcher(NotificationViewHelper helper) {
        this.helper = helper;
    }

    /**
     * Only the finished edit matters, so the two earlier callbacks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        // controller wins when it is set; if both are null, this throws NullPointerException.
        ActionBarFragment fragment = controller != null ? controller.fragment : helper.fragment;
        fragment.enableBackMode(true);
    }
}
