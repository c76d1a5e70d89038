/*
 * On any focus change, whether gained or lost, clicks the fragment's login button, because
 * hasFocus is never checked.
 */
package app.core;

import android.view.View;
import android.widget.Button;

final class FocusTriggerListener implements View.OnFocusChangeListener {
    private LoginFragment fragment;

    FocusTriggerListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        Button confirmBtn = (Button) fragment.getView().findViewById(R.id.login);
        confirmBtn.performClick();
    }
}
