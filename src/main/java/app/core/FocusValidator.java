package app.core;

import android.view.View;

final class FocusValidator implements View.OnFocusChangeListener {
    private DialogFragment2 screen;
    
    FocusValidator(DialogFragment2 fragment) {
        super();
        this.screen = fragment;
    }
    
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Runs on both focus gain and focus loss, but only for the input view and only with a
        // non-empty passcode.
        if ((view.getId() == this.screen.inputView.getId()) && (!DialogFragment2.access$200(this.screen).isEmpty())) {
            VerificationPresenter presenter = this.screen.presenter;
            String passcode = DialogFragment2.access$200(this.screen);
            try {
                presenter.service.validatePasscode(passcode);
                presenter.view.submitPasscode();
            } catch (ValidationException error) {
                presenter.view.showValidationError(error);
            }
            
        }
    }
}
