/*
 * Second registration step. It collects two PIN entries that must match, two question dropdowns
 * and two answers. It validates all six through WalletStepCallback's FieldValidator3 and, if all
 * pass, moves to TermsFragment2 with the values. onActivityCreated must run before onClick,
 * because it binds the views and creates the presenter. Every check runs even after an earlier
 * failure, so each field shows or clears its own error. Most ValidationView callbacks are empty
 * here; the non-empty ones set or clear the error on a single field.
 */
package app.core;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class RegistrationStep2Fragment extends TabColorFragment implements ValidationView {
    /**
     * From the view ids, these bind the two PIN entries (usernameInput, passwordInput), questions
     * 1 and 2 (emailRow, confirmEmailRow) and answers 1 and 2 (passwordRow, confirmPasswordRow).
     */
    PinEntryView emailInput;
    PinEntryView passwordInput;
    WalletStepCallback registrationPresenter;
    public FormField emailRow;
    InputField confirmPasswordRow;
    public FormField confirmEmailRow;
    InputField passwordRow;
    /**
     * Both are empty until onActivityCreated sets each to the same select-question prompt.
     */
    public String placeholder = "";
    public String defaultLabel = "";
    /**
     * Not used in this class except to be handed to TermsFragment2 in showSaved.
     */
    private TextBundle5 listener;
    /**
     * Snapshot of all six inputs taken on each Next click, in the order PIN 1, PIN 2, question 1,
     * question 2, answer 1, answer 2. showSaved passes it on.
     */
    private TextSextet registrationData;
    private CheckBox termsCheckbox;
    private CheckBox marketingCheckbox;
    /**
     * A single watcher instance shared by every field wired in onActivityCreated.
     */
    private TextWatcherHelper textWatcher = new TextWatcherHelper(this);
    /**
     * questions, choices and answers each take the result of UserSession.getCardIds() in
     * onActivityCreated.
     */
    public ArrayList questions;
    public ArrayList choices;
    public ArrayList answers;

    public RegistrationStep2Fragment(TextBundle5 loadingViewCallback) {
        this.listener = loadingViewCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Creates the config loader singleton lazily, and enables ActivityGuard only on that first
        // creation. The screen is tracked only once the config is loaded.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(true);
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Registration/Step2");
        }
        return layoutInflater.inflate(R.layout.fragment_registration2, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.placeholder = getString(R.string.nav_select_question);
        this.defaultLabel = getString(R.string.nav_select_question);
        // The presenter is created here. A Next click before this method runs would find it null.
        this.registrationPresenter = new WalletStepCallback(new FieldValidator3(getActivity()), this);
        View view = getView();
        this.emailInput = (PinEntryView) view.findViewById(R.id.usernameInput);
        this.passwordInput = (PinEntryView) view.findViewById(R.id.passwordInput);
        this.emailRow = (FormField) view.findViewById(R.id.security_question_1);
        this.passwordRow = (InputField) view.findViewById(R.id.security_answer_1);
        this.confirmEmailRow = (FormField) view.findViewById(R.id.security_question_2);
        this.confirmPasswordRow = (InputField) view.findViewById(R.id.security_answer_2);
        this.termsCheckbox = (CheckBox) view.findViewById(R.id.chkTerms);
        this.marketingCheckbox = (CheckBox) view.findViewById(R.id.chkMarketing);
        setupPinField(this.emailInput, this.passwordInput, this.textWatcher, this.termsCheckbox, null);
        setupPinField(this.passwordInput, this.passwordRow, this.textWatcher, this.marketingCheckbox, null);
        this.questions = UserSession.getInstance().getCardIds();
        this.emailRow.setTextViewId(R.id.dropdownFieldInput);
        this.emailRow.setFocusable(true);
        this.emailRow.setText(getString(R.string.nav_select_question));
        setupField(this.passwordRow, this.textWatcher, null);
        this.choices = UserSession.getInstance().getCardIds();
        this.answers = UserSession.getInstance().getCardIds();
        this.confirmEmailRow.setTextViewId(R.id.dropdownSecEmailInput);
        this.confirmEmailRow.setFocusable(true);
        this.confirmEmailRow.setText(getString(R.string.nav_select_question));
        setupField(this.confirmPasswordRow, this.textWatcher, null);
        // The same action code 6 is what ImeActionListener checks, so that key on the last answer
        // submits the form.
        this.confirmPasswordRow.setImeOptions(6);
        this.confirmPasswordRow.editText.setOnEditorActionListener(new ImeActionListener());
    }

    @Override
    public final void onClick(View view) {
        // Only the Next button is handled. Answers are trimmed in the snapshot, while PINs and
        // question texts are taken as they are.
        if (view.getId() == R.id.btnNext) {
            this.registrationData = new TextSextet(this.emailInput.getPinText().toString(), this.passwordInput.getPinText().toString(), this.emailRow.view.getText().toString(), this.confirmEmailRow.view.getText().toString(), this.passwordRow.editText.getText().toString().trim(), this.confirmPasswordRow.editText.getText().toString().trim());
            WalletStepCallback walletStepCallback = this.registrationPresenter;
            TextSextet resetRequest = this.registrationData;
            // z starts true and is cleared by any caught ValidationException, so it is true only
            // if all six checks pass.
            boolean z = true;
            try {
                // Check 1: PIN 1 goes through validatePassword. A pass clears its error via
                // enableSubmit, and a failure shows it via showWarning.
                walletStepCallback.context.validatePassword(resetRequest.first, true);
                walletStepCallback.listener.enableSubmit();
            } catch (ValidationException e) {
                walletStepCallback.listener.showWarning(e);
                z = false;
            }
            try {
                String first = resetRequest.first;
                String second = resetRequest.second;
                FieldValidator3 resetRepository = walletStepCallback.context;
                // Check 2: the PINs must be equal. For example, "1234" against "1243" throws
                // passcode_mismatch, shown on PIN 2 by showFormatError.
                if (!first.equals(second)) {
                    throw new ValidationException(resetRepository.activity.getString(R.string.passcode_mismatch));
                }
                walletStepCallback.listener.disableSubmit();
            } catch (ValidationException e2) {
                walletStepCallback.listener.showFormatError(e2);
                z = false;
            }
            try {
                // Check 3: question 1's text is validated. A pass clears its error through
                // dismissDialog, and a failure goes to showFieldError.
                walletStepCallback.context.validateNewPassword(resetRequest.third);
                walletStepCallback.listener.dismissDialog();
            } catch (ValidationException e3) {
                walletStepCallback.listener.showFieldError(e3);
                z = false;
            }
            try {
                String fifth = resetRequest.fifth;
                FieldValidator3 resetRepository = walletStepCallback.context;
                // Check 4: answer 1 was trimmed above, so "   " becomes "" and fails with
                // security_answer_1_required.
                if (fifth == null || fifth.isEmpty()) {
                    throw new ValidationException(resetRepository.activity.getString(R.string.security_answer_1_required));
                }
                walletStepCallback.listener.showMatchSuccess();
            } catch (ValidationException e4) {
                walletStepCallback.listener.showLengthError(e4);
                z = false;
            }
            try {
                // Check 5: question 2's text is validated. A pass clears its error through
                // hideProgress, and a failure goes to showEmptyFieldError.
                walletStepCallback.context.validateConfirmPassword(resetRequest.fourth);
                walletStepCallback.listener.hideProgress();
            } catch (ValidationException e5) {
                walletStepCallback.listener.showEmptyFieldError(e5);
                z = false;
            }
            try {
                // Check 6: answer 2 goes to validateInput. On failure, this method only clears z
                // and calls no field callback for it.
                walletStepCallback.validateInput(resetRequest.sixth);
            } catch (ValidationException e6) {
                z = false;
            }
            // showSaved runs only after all six checks pass, and it uses the snapshot just taken.
            if (z) {
                this.registrationPresenter.listener.showSaved();
            }
        }
    }

    @Override
    protected final void clearFields() {
        // Resets both PIN entries and both answers. The question dropdowns keep their text.
        this.emailInput.setText("");
        this.passwordInput.setText("");
        this.passwordRow.setText("");
        this.confirmPasswordRow.setText("");
    }

    @Override
    protected final int getSelectedTab() {
        return 2;
    }

    @Override
    protected final void setupActionBar() {
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void showUnexpectedError(Exception exc) {
    }

    /**
     * Each error callback puts the message on one field: showWarning on PIN 1, showFormatError on
     * PIN 2, showFieldError on question 1, showLengthError on answer 1, showEmptyFieldError on
     * question 2 and showDisabledError on answer 2.
     */
    @Override
    public final void showWarning(ValidationException validationException) {
        this.emailInput.setError(validationException.getMessage());
    }

    @Override
    public final void showFormatError(ValidationException validationException) {
        this.passwordInput.setError(validationException.getMessage());
    }

    @Override
    public final void showFieldError(ValidationException validationException) {
        this.emailRow.setError(validationException.getMessage());
    }

    @Override
    public final void showLengthError(ValidationException validationException) {
        this.passwordRow.setError(validationException.getMessage());
    }

    @Override
    public final void showEmptyFieldError(ValidationException validationException) {
        this.confirmEmailRow.setError(validationException.getMessage());
    }

    @Override
    public final void showDisabledError(ValidationException validationException) {
        this.confirmPasswordRow.setError(validationException.getMessage());
    }

    @Override
    public final void showSaved() {
        // The router is set up with the host activity before dispatching. It then swaps in
        // TermsFragment2 through the REGISTER handler, carrying the listener and the last
        // snapshot.
        NavigationRouter.initWith((BaseActivity) getActivity());
        TermsFragment2 termsFragment2 = new TermsFragment2(this.listener, this.registrationData);
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), this, termsFragment2);
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void showRetry() {
    }

    @Override
    public final void showException(Exception exc) {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void navigateNext() {
    }

    @Override
    public final void showRequiredError(ValidationException validationException) {
    }

    @Override
    public final void showInvalidAnswerError(ValidationException validationException) {
    }

    @Override
    public final void showValidationError(ValidationException validationException) {
    }

    @Override
    public final void showDuplicateError(ValidationException validationException) {
    }

    @Override
    public final void showRangeError(ValidationException validationException) {
    }

    @Override
    public final void showDefaultState() {
    }

    @Override
    public final void enableSubmit() {
        // Clears PIN 1's error; onClick reaches it after check 1 passes.
        this.emailInput.clearError();
    }

    @Override
    public final void disableSubmit() {
        // Clears PIN 2's error; onClick reaches it after the match check passes.
        this.passwordInput.clearError();
    }

    @Override
    public final void showMatchSuccess() {
        // Clears answer 1's error by resetting its flag, hiding the error view and restoring the
        // normal input background.
        InputField inputField = this.passwordRow;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showMismatchError(ValidationException validationException) {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void dismissDialog() {
        FormField formField = this.emailRow;
        formField.errorView.setVisibility(8);
        // Clears question 1's error and sets its text to a fixed ARGB color value.
        formField.view.setTextColor(-16751550);
    }

    @Override
    public final void showCancelled() {
        // Clears answer 2's error in the same way as showMatchSuccess does for answer 1.
        InputField inputField = this.confirmPasswordRow;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onValidationSuccess() {
    }

    @Override
    public final void clearErrors() {
    }

    @Override
    public final void hideProgress() {
        // Clears question 2's error with the same steps and color as dismissDialog.
        FormField formField = this.confirmEmailRow;
        formField.errorView.setVisibility(8);
        formField.view.setTextColor(-16751550);
    }

    @Override
    public final void resetForm() {
    }

    @Override
    public final void showNoChanges() {
    }

    @Override
    public final void updateTabColors() {
    }

    @Override
    public final void showSuccess() {
    }

    @Override
    public final void refreshView() {
    }

    final class ImeActionListener implements TextView.OnEditorActionListener {
        private RegistrationStep2Fragment host = RegistrationStep2Fragment.this;

        ImeActionListener() {
        }

        @Override
        public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only action code 6 is consumed, and it clicks Next to run the full validation in
            // onClick. Other codes return false, so default handling continues.
            if (i != 6) {
                return false;
            }
            ((Button) this.host.getView().findViewById(R.id.btnNext)).performClick();
            return true;
        }
    }
}
