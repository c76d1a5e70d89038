/*
 * Login screen with email and passcode PIN fields that passes the entered text to an AuthFlow
 * presenter and reacts to its callbacks. onActivityCreated must run before any click or callback,
 * because it creates the presenter and looks up the fields the other methods use. The Done action
 * on the submit label or on the passcode's last digit clicks btnLogin, and onClick for btnLogin
 * passes both fields to verifyCredentials. The presenter's callbacks then set field errors, show
 * dialogs, or in finishAction route to HomeActivity. Many interface callbacks are left empty.
 */
package app.core;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

public final class LoginFragment2 extends BaseFragment implements SecureFlowListener, StringResultCallback {
    PinEntryView emailField;
    private CheckBox passcodeBox;
    PinEntryView passcodeField;
    private CallbackHelper callbackHelper = new CallbackHelper(this);
    AuthFlow loginPresenter;
    private CheckBox rememberBox;
    private TextView submitField;

    public LoginFragment2() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the MobileConfigLoader singleton and calls ActivityGuard.lock(true) only on the
        // first view creation in the process; later creations skip both.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.lock(Boolean.valueOf(true));
        }
        // The LockScreen event is logged only once configLoaded is set.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.logEvent("LockScreen");
        }
        return inflater.inflate(R.layout.fragment_login_new, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        ((LinearLayout) v.findViewById(R.id.inputVoucher)).setBackgroundResource(0);
        ((TextView) v.findViewById(R.id.labelTextInput)).setText(getString(R.string.email));
        this.loginPresenter = new AuthFlow(new FieldValidator3((BaseActivity) getActivity()), this);
        this.emailField = (PinEntryView) v.findViewById(R.id.etEmail);
        this.passcodeField = (PinEntryView) v.findViewById(R.id.etPasscode);
        this.submitField = (TextView) v.findViewById(R.id.login_submit_label);
        // IME option 6 is EditorInfo.IME_ACTION_DONE, the action SubmitOnEnterListener checks for.
        this.submitField.setImeOptions(6);
        this.submitField.setOnEditorActionListener(new SubmitOnEnterListener());
        this.rememberBox = (CheckBox) v.findViewById(R.id.cbRememberMe);
        this.passcodeBox = (CheckBox) v.findViewById(R.id.cbPasscode);
        setupPinField(this.emailField, this.passcodeField, this.callbackHelper, this.rememberBox, null);
        setupPinField(this.passcodeField, this.submitField, this.callbackHelper, this.passcodeBox, null);
        // The passcode field gets its own Done action, and the listener is attached to digit4, so
        // finishing the last digit submits the form.
        PinEntryView pinEntryView = this.passcodeField;
        pinEntryView.setImeOptions(6);
        pinEntryView.editorActionListener = new SubmitOnEnterListener();
        pinEntryView.digit4.setOnEditorActionListener(pinEntryView.editorActionListener);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Reads both fields at click time. Clicks on any other view id are ignored.
                this.loginPresenter.verifyCredentials(this.emailField.getPinText().toString(), this.passcodeField.getPinText().toString());
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void hideProgress() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.login));
    }

    @Override
    public final void showLoading() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void clearInput() {
    }

    @Override
    public final void goBack() {
    }

    @Override
    public final void handleResponseError(ValidationException error) {
    }

    @Override
    public final void showErrorInfo(ValidationException error) {
    }

    @Override
    protected final void setupActionBar() {
    }

    @Override
    public final void showProgress() {
        // Starts authentication through beginAuth with the current email and passcode text.
        this.loginPresenter.beginAuth(this.emailField.getPinText().toString(), this.passcodeField.getPinText().toString());
    }

    @Override
    public final void openNext() {
    }

    @Override
    public final void onRetry() {
        this.emailField.clearError();
    }

    @Override
    public final void handleException(Exception e) {
    }

    /**
     * Presenter errors go to the field they concern: showResult and onSuccess mark the email field
     * and reportResponseError marks the passcode field. onRetry clears the email error and
     * resetState clears the passcode error.
     */
    @Override
    public final void showResult(ValidationException error) {
        this.emailField.setError(error.getMessage());
    }

    @Override
    public final void reportResponseError(ValidationException error) {
        this.passcodeField.setError(error.getMessage());
    }

    @Override
    public final void finishAction() {
        // The router is set up with the host activity before the FORGOT_PASSCODE handler is
        // dispatched to open HomeActivity. The toast then reports the PIN reset.
        BaseActivity base = (BaseActivity) getActivity();
        NavigationRouter.initWith(base);
        base = (BaseActivity) getActivity();
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("FORGOT_PASSCODE"), base, HomeActivity.class);
        Toast.makeText((BaseActivity) getActivity(), getString(R.string.pin_reset_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showResponseError(ValidationException error) {
    }

    @Override
    public final void showException(Exception e) {
        // Both fields are emptied before the error is shown, so the user has to enter everything
        // again.
        this.emailField.setText("");
        this.passcodeField.setText("");
        this.passcodeField.clearFocus();
        String message = getString(R.string.login_failure_txt);
        DismissDialogListener8 dismiss = new DismissDialogListener8(this);
        // A ServiceException whose code is not 10000 goes to showServerError instead of this
        // dialog. Code 10000 shows the server's own message. Every other exception shows the
        // generic failure text.
        if (e instanceof ServiceException) {
            if (((ServiceException) e).errorCode != 10000) {
                showServerError((ServiceException) e, message, dismiss, this);
                return;
            }
            message = e.getMessage();
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error), message, dismiss);
    }

    @Override
    protected final void clearFields() {
        this.emailField.setText("");
        this.passcodeField.setText("");
        this.passcodeField.clearFocus();
    }

    @Override
    public final void reportException(Exception e) {
    }

    @Override
    public final void showFailure(Exception e) {
    }

    @Override
    public final void resetState() {
        this.passcodeField.clearError();
    }

    /**
     * Turns the keyboard Done action into a click on btnLogin. Returning true consumes the action,
     * while other actions return false so default handling goes on.
     */
    final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
        private LoginFragment2 owner;

        private SubmitOnEnterListener() {
            this.owner = LoginFragment2.this;
        }

        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == 6) {
                ((Button) this.owner.getView().findViewById(R.id.btnLogin)).performClick();
                return true;
            }
            return false;
        }
    }

    @Override
    public final void showLabels() {

    }

    @Override
    public final void dismiss() {

    }

    @Override
    public final ServiceCallback getPresenter() {
        // Null until onActivityCreated has run.
        return this.loginPresenter;
    }

    @Override
    public final void onEnd() {
        // Shows the dialog with no click listener attached.
        showDialog((View.OnClickListener) null);
    }

    @Override
    public final void onSuccess(String result) {
        this.emailField.setError(result);
    }

    @Override
    public final void onFailure(String error) {

    }

    @Override
    public final void onComplete() {

    }
}
