/*
 * Change listener for a compound button, such as a show-passcode checkbox. Each change calls the
 * matching method on the given PinEntryView, so the passcode shows in plain text while the button
 * is checked and is hidden when it is not.
 */
package app.core;

import android.widget.CompoundButton;

final class PasscodeVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    private BaseFragment fragment;
    private PinEntryView passcodeView;

    PasscodeVisibilityListener(BaseFragment fragment, PinEntryView passcodeView) {
        this.fragment = fragment;
        this.passcodeView = passcodeView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passcodeView.setPasscodeVisible();
        } else {
            passcodeView.setPasscodeInvisible();
        }
    }
}
