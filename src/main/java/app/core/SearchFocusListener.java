/*
 * When the dialog's input layout changes focus, validates its trimmed text as an email through the
 * presenter's service. On success the view is dismissed; a ValidationException is passed to
 * onReply instead.
 */
package app.core;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    private BaseFragment3 dialog;

    SearchFocusListener(BaseFragment3 dialogFragment) {
        dialog = dialogFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // This fires on gaining and losing focus alike, since hasFocus is not checked.
        if (view.getId() == dialog.inputLayout.getId()) {
            // The emptiness check uses the untrimmed text, so input made only of whitespace is
            // still validated, as an empty string.
            if (!dialog.inputLayout.editText.getText().toString().isEmpty()) {
                VerificationPresenter verificationPresenter = dialog.presenter;
                String trim = dialog.inputLayout.editText.getText().toString().trim();
                try {
                    verificationPresenter.service.checkEmail(trim);
                    verificationPresenter.view.onDismiss();
                } catch (ValidationException e) {
                    verificationPresenter.view.onReply(e);
                }
            }
        }
    }
}
