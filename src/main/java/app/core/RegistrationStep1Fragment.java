/*
 * First registration screen: it collects phone, email, SSN, date and name inputs and sends each
 * through a presenter's validator when continue is clicked. If every check passes, it re-checks
 * the phone number and hands the collected data to the second registration step. Each check calls
 * back into this fragment, which clears or marks the matching field. A ServiceCallbackHandler
 * started in onActivityCreated serves as the view's service callback, behind the progress, error
 * and upgrade dialogs. Fields are bound only in onActivityCreated, so clicks and callbacks depend
 * on that having run.
 */
package app.core;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

public class RegistrationStep1Fragment extends TabColorFragment implements ValidationView {
    /**
     * Created and started at the end of onActivityCreated, and returned by getPresenter as this
     * view's service callback.
     */
    private ServiceCallbackHandler dataLoader;
    InputField dateField;
    InputField emailField;
    InputField nameField;
    /**
     * One shared focus listener, passed for every input field in onActivityCreated.
     */
    private InputFocusListener focusListener = new InputFocusListener(this);
    InputField phoneField;
    WalletStepCallback presenter;
    /**
     * Snapshot of the five inputs, taken on each continue click and later passed by showSaved to
     * the second step.
     */
    private TextBundle5 formData;
    InputField ssnField;

    /**
     * Clears only the email, SSN and phone inputs; the date and name fields keep their text.
     */
    @Override
    protected final void clearFields() {
        emailField.setText("");
        ssnField.setText("");
        phoneField.setText("");
    }

    @Override
    protected final void setupActionBar() {
        ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.actionbar_title_text)).setText(getString(R.string.title_registration));
    }

    @Override
    protected final int getSelectedTab() {
        return 1;
    }

    @Override
    public final boolean handleBackPress() {
        // The router is set up with the current activity before its LAUNCHER handler is looked up.
        // Returning true marks the back press as handled, so back always leads to the launcher.
        NavigationRouter.initWith((BaseActivity) getActivity());
        BaseActivity baseActivity = (BaseActivity) getActivity();
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), baseActivity, LauncherActivity.class);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Lazily creates the shared config loader and sets the guard flag, but only on that first
        // creation.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setFlag(Boolean.valueOf(true));
        }
        // The screen view is tracked only once the shared loader reports its config as loaded.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Registration/Step1");
        }
        return inflater.inflate(R.layout.fragment_registration1, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is built here, after the activity exists, because FieldValidator3 needs
        // it.
        this.presenter = new WalletStepCallback(new FieldValidator3(getActivity()), this);
        View view = getView();
        // Each lookup needs the inflated view, so this binding must run after onCreateView.
        this.phoneField = (InputField) view.findViewById(R.id.reg_phone_input);
        ((TextView) getView().findViewById(R.id.reg_phone_info)).setText(Html.fromHtml(getString(R.string.link_why)));
        this.emailField = (InputField) view.findViewById(R.id.reg_email_input);
        ((TextView) getView().findViewById(R.id.reg_email_info)).setText(Html.fromHtml(getString(R.string.link_why)));
        this.ssnField = (InputField) view.findViewById(R.id.reg_ssn_input);
        this.dateField = (InputField) view.findViewById(R.id.reg_date_input);
        this.nameField = (InputField) view.findViewById(R.id.reg_name_input);
        // Each field is paired with the one after it in entry order, phone through date, all with
        // the same focus listener.
        linkFields(this.phoneField, this.emailField, this.focusListener);
        linkFields(this.emailField, this.ssnField, this.focusListener);
        linkFields(this.ssnField, (View) this.dateField, (View.OnFocusChangeListener) this.focusListener);
        setupField(this.dateField, this.nameField, null, this.focusListener, null);
        // The name field, last in the order, is paired with itself.
        setupField(this.nameField, this.nameField, null, this.focusListener, null);
        // IME option 6 is the Done action, which EditorActionListener turns into a click on
        // continue.
        this.nameField.setImeOptions(6);
        InputField target = this.nameField;
        EditorActionListener listener = new EditorActionListener();
        target.editText.setOnEditorActionListener(listener);
        this.dataLoader = new ServiceCallbackHandler(this);
        this.dataLoader.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both info links show an explanatory alert. The phone case returns and the email case
            // breaks, with the same effect since nothing follows the switch.
            case R.id.reg_phone_info:
                ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.label_mobile_number), getString(R.string.info_mobile_number));
                return;
            case R.id.reg_email_info:
                ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.label_email), getString(R.string.info_email));
                break;
            case R.id.reg_continue:
                // Dashes are stripped from phone, SSN and date, and the name is trimmed; the email
                // is kept as typed. For example, 555-123-4567 becomes 5551234567.
                this.formData = new TextBundle5(this.phoneField.editText.getText().toString().replace("-", ""), this.emailField.editText.getText().toString(), this.ssnField.editText.getText().toString().replace("-", ""), this.dateField.editText.getText().toString().replace("-", ""), this.nameField.editText.getText().toString().trim());
                WalletStepCallback walletStepCallback = this.presenter;
                TextBundle5 bundle = this.formData;
                // All five checks run even after a failure, so every bad field is marked at once;
                // any failure sets valid to 0.
                int valid = 1;
                String str = bundle.first;
                // Each check either clears its field through a success callback or marks it
                // through the matching error callback; this first one acts on the phone field.
                try {
                    walletStepCallback.context.validateCardNumber(str);
                    walletStepCallback.listener.showDefaultState();
                } catch (ValidationException e1) {
                    walletStepCallback.listener.showMismatchError(e1);
                    valid = 0;
                }
                str = bundle.second;
                try {
                    walletStepCallback.context.validateCvv(str);
                    walletStepCallback.listener.updateTabColors();
                } catch (ValidationException e2) {
                    walletStepCallback.listener.showRequiredError(e2);
                    valid = 0;
                }
                str = bundle.third;
                try {
                    walletStepCallback.context.validateTaxId(str);
                    walletStepCallback.listener.resetForm();
                } catch (ValidationException e3) {
                    walletStepCallback.listener.showInvalidAnswerError(e3);
                    valid = 0;
                }
                str = bundle.fourth;
                try {
                    walletStepCallback.context.validatePhoneNumber(str);
                    walletStepCallback.listener.onValidationSuccess();
                } catch (ValidationException e4) {
                    walletStepCallback.listener.showValidationError(e4);
                    valid = 0;
                }
                // The name is checked last, and both of its callbacks, showNoChanges and
                // showDuplicateError, act on nameField.
                str = bundle.fifth;
                try {
                    walletStepCallback.context.validateEmail(str);
                    walletStepCallback.listener.showNoChanges();
                } catch (ValidationException e5) {
                    walletStepCallback.listener.showDuplicateError(e5);
                    valid = 0;
                }
                // Only when all five checks passed does showSaved run the number check and move
                // on.
                if (valid != 0) {
                    walletStepCallback.listener.showSaved();
                }
                return;
            default:
                break;
        }
    }

    @Override
    public final void showMismatchError(ValidationException e) {
        this.phoneField.setError(e.getMessage());
    }

    @Override
    public final void showRequiredError(ValidationException e) {
        this.emailField.setError(e.getMessage());
    }

    @Override
    public final void showInvalidAnswerError(ValidationException e) {
        this.ssnField.setError(e.getMessage());
    }

    @Override
    public final void showValidationError(ValidationException e) {
        this.dateField.setError(e.getMessage());
    }

    @Override
    public final void showDuplicateError(ValidationException e) {
        this.nameField.setError(e.getMessage());
    }

    @Override
    public final void showSaved() {
        getActivity();
        // A final phone check after validation: an invalid number shows the activity's
        // invalid-number dialog and stays on this step.
        if (!BaseActivity.isValidNumber(this.phoneField.editText.getText().toString().replace("-", ""))) {
            ((BaseActivity) getActivity()).showInvalidNumberDialog();
            return;
        }
        NavigationRouter.initWith((BaseActivity) getActivity());
        // The next step is built from the snapshot taken on the continue click, so formData must
        // be set before this runs.
        RegistrationStep2Fragment registrationData = new RegistrationStep2Fragment(this.formData);
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), this, registrationData);
    }

    @Override
    public final void showFieldError(ValidationException e) {
    }

    @Override
    public final void showRangeError(ValidationException e) {
    }

    @Override
    public final void showLengthError(ValidationException e) {
    }

    @Override
    public final void showFormatError(ValidationException e) {
    }

    @Override
    public final void showEmptyFieldError(ValidationException e) {
    }

    @Override
    public final void showWarning(ValidationException e) {
    }

    @Override
    public final void showDisabledError(ValidationException e) {
    }

    @Override
    public final void showSuccess() {
    }

    @Override
    public final void showException(Exception e) {
    }

    /**
     * Returns the handler created in onActivityCreated, which is null before then.
     */
    @Override
    public final ServiceCallback getPresenter() {
        return this.dataLoader;
    }

    /**
     * Leaves the screen through the activity's own back handling.
     */
    @Override
    public final void onBegin() {
        ((BaseActivity) getActivity()).onBackPressed();
    }

    @Override
    public final void showUnexpectedError(Exception e) {
        // Defaults are the generic message with a FragmentDismissListener2 bound to this fragment.
        String message = getString(R.string.default_error_message);
        View.OnClickListener listener = new FragmentDismissListener2(this);
        // Exceptions that are not ServiceException skip the code checks and show the generic
        // message.
        if (e instanceof ServiceException) {
            ServiceException serverException = (ServiceException) e;
            int code = serverException.errorCode;
            // Any code from 19000 to 19999 takes the server's own message, then reaches the
            // default branch and is passed with that message to showServerError.
            if (code >= 19000 && code <= 19999) {
                message = serverException.getMessage();
            }
            switch (code) {
                // Codes 10000 and 11001 keep the generic message in the plain error dialog, while
                // 11002 and 11003 show the server message there instead.
                case 10000:
                case 11001:
                    break;
                case 11002:
                case 11003:
                    message = serverException.getMessage();
                    break;
                // Code 16000 shows the server message, with a SupportClickListener in place of the
                // dismiss listener.
                case 16000:
                    message = serverException.getMessage();
                    listener = new SupportClickListener(this);
                    break;
                // Any other code, such as 12000, is handed to showServerError and never reaches
                // the message dialog.
                default:
                    showServerError(serverException, message, listener, null);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), message, listener);
    }

    @Override
    public final void onEnd() {
        showDialog((View.OnClickListener) null);
    }

    @Override
    public final void disableSubmit() {
    }

    @Override
    public final void enableSubmit() {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void showDefaultState() {
        // Clears the phone field's error state: the flag is turned off, the error view is hidden
        // (8 is View.GONE) and the normal background is restored. The four methods below do the
        // same for email, SSN, date and name.
        InputField inputField = this.phoneField;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void updateTabColors() {
        InputField inputField = this.emailField;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void resetForm() {
        InputField inputField = this.ssnField;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onValidationSuccess() {
        InputField inputField = this.dateField;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showNoChanges() {
        InputField inputField = this.nameField;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void dismissDialog() {
    }

    @Override
    public final void refreshView() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_registering));
    }

    @Override
    public final void showMatchSuccess() {
    }

    /**
     * Hides the progress dialog that refreshView shows, then shows the upgrade dialog.
     */
    @Override
    public final void clearErrors() {
        ((BaseActivity) getActivity()).hideProgressDialog();
        ViewItem.showUpgradeDialog((BaseActivity) getActivity());
    }

    @Override
    public final void showCancelled() {
    }

    /**
     * Turns the name field's Done key into a click on the continue button, so the keyboard submits
     * through the same onClick path as the button.
     */
    final class EditorActionListener implements TextView.OnEditorActionListener {
        private RegistrationStep1Fragment fragment = RegistrationStep1Fragment.this;

        // The "Done" IME action submits the form
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Other actions return false so the text view still handles them itself.
            if (actionId == 6) {
                ((Button) this.fragment.getView().findViewById(R.id.reg_continue)).performClick();
                return true;
            }
            return false;
        }
    }

    @Override
    public final void navigateNext() {
    }

    @Override
    public final void showRetry() {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
    }
}
