/*
 * Validates the fragment's input field when its focus changes and it holds text, passing that text
 * to the presenter's service checkPhone and reporting the outcome to the presenter's view.
 */
package app.core;

import android.view.View;

final class FocusValidator implements View.OnFocusChangeListener {
    private BaseFragment3 screen;
    
    FocusValidator(BaseFragment3 fragment) {
        super();
        this.screen = fragment;
    }
    
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Fires on both gaining and losing focus, since hasFocus is not checked; empty text skips
        // validation entirely.
        if ((view.getId() == this.screen.inputLayout.getId()) && (!this.screen.inputLayout.editText.getText().toString().isEmpty())) {
            VerificationPresenter presenter = this.screen.presenter;
            String passcode = this.screen.inputLayout.editText.getText().toString();
            try {
                presenter.service.checkPhone(passcode);
                // A passing check calls onDismiss, while a ValidationException is handed to the
                // view's onSuccess.
                presenter.view.onDismiss();
            } catch (ValidationException error) {
                presenter.view.onSuccess(error);
            }
            
        }
    }
}
