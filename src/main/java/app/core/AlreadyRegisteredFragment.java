/*
 * Collects a card number and a numeric passcode, checks both with the step callback's validator
 * and, when both pass, sends them in an AlreadyRegisteredTask. A ServiceCallbackHandler starts as
 * soon as the views are set up, and getPresenter returns it until a submit stores a task in
 * stepCallback.walletInfo; after that it returns stepCallback. The screen reacts through its
 * ValidationView callbacks: hideLoading shows the completion dialog, navigateNext opens the
 * launcher, refreshView and clearErrors show and hide the progress dialog, and showException and
 * showUnexpectedError show error dialogs. Many of the other callbacks are empty.
 */
package app.core;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

/**
 * First screen of the already-registered flow: the user enters the card number and passcode, and
 * the existing-user request registers this device. On success the security questions follow.
 */
public final class AlreadyRegisteredFragment extends BaseFragment implements ValidationView {
    /** card number */
    InputField firstInput;
    /** passcode */
    InputField secondInput;
    /**
     * Carries the validator that onClick uses (context) and, after a valid submit, the running
     * task (walletInfo) and what its startService returned (inputValue).
     */
    WalletStepCallback stepCallback;
    /** fetches the server's public key, which the existing-user request is encrypted with */
    private ServiceCallbackHandler keyLoader;
    /** label of the error dialog's action; the retrieve-passcode label sends the user back */
    String buttonLabel = "";
    /**
     * One listener shared by both input fields.
     */
    private FieldFocusListener2 focusListener = new FieldFocusListener2(this);

    /**
     * Reads the card field and removes every dash, so "1234-5678" gives "12345678"; onClick
     * validates and sends this stripped value.
     */
    static String getPhoneText(AlreadyRegisteredFragment fragment) {
        return fragment.firstInput.editText.getText().toString().replace("-", "");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_already_registered, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilt on each onActivityCreated, so a recreated view starts with no task in walletInfo
        // and getPresenter falls back to keyLoader.
        this.stepCallback = new WalletStepCallback(new FieldValidator3(getActivity()), this);
        View view = getView();
        this.firstInput = (InputField) view.findViewById(R.id.already_registered_card);
        this.secondInput = (InputField) view.findViewById(R.id.already_registered_passcode);
        this.firstInput.setHint(getString(R.string.already_registered_card_hint));
        this.firstInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.firstInput.setMaxLength(16);
        this.secondInput.setHint(getString(R.string.already_registered_passcode_hint));
        // Numeric with the password variation, so the passcode is masked and entered on a number
        // keypad.
        this.secondInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.firstInput.setCustomOnFocusChangeListener(this.focusListener);
        this.secondInput.setCustomOnFocusChangeListener(this.focusListener);
        // Started here, before any submit is possible.
        this.keyLoader = new ServiceCallbackHandler(this);
        this.keyLoader.start();
    }

    @Override
    protected final void setupActionBar() {
        ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.toolbar_title)).setText(getString(R.string.already_registered_title));
    }

    @Override
    protected final void clearFields() {
        this.firstInput.setText("");
        this.secondInput.setText("");
    }

    @Override
    public final ServiceCallback getPresenter() {
        // Switches once per view: keyLoader until onClick sets walletInfo, then stepCallback from
        // then on.
        return this.stepCallback.walletInfo == null ? this.keyLoader : this.stepCallback;
    }

    /**
     * The submit button checks both fields, so both errors can show at once, and sends the request
     * only when both pass.
     */
    @Override
    public final void onClick(View view) {
        // Any view other than the submit button is ignored.
        if (view.getId() != R.id.already_registered_submit) {
            return;
        }
        String cardNumber = getPhoneText(this);
        String passcode = this.secondInput.editText.getText().toString();
        // valid drops to false if either check throws, but both checks always run. For example, a
        // bad card and a good passcode set the card error, clear the passcode error and send
        // nothing.
        boolean valid = true;
        try {
            this.stepCallback.context.validateCardNumber(cardNumber);
            showMatchSuccess();
        } catch (ValidationException e) {
            showFieldError(e);
            valid = false;
        }
        try {
            this.stepCallback.context.validatePassword(passcode, false);
            showNoChanges();
        } catch (ValidationException e) {
            showDisabledError(e);
            valid = false;
        }
        if (valid) {
            ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_verifying_card));
            AlreadyRegisteredTask task = new AlreadyRegisteredTask(this.stepCallback, cardNumber, passcode);
            // walletInfo is set before startService runs, so from here on getPresenter returns
            // stepCallback rather than keyLoader.
            this.stepCallback.walletInfo = task;
            this.stepCallback.inputValue = task.startService();
        }
    }

    /**
     * Registered: the next screen asks the security questions.
     */
    @Override
    public final void hideLoading() {
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.already_registered_title),
                getString(R.string.already_registered_done), new AlreadyRegisteredClickListener(this, this));
    }

    /**
     * The wallet was reset: the user logs in again from the launcher.
     */
    @Override
    public final void navigateNext() {
        // The router is initialised with this activity before its LAUNCHER handler is used to
        // start LauncherActivity.
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), (BaseActivity) getActivity(), LauncherActivity.class);
    }

    /**
     * Only hides the progress dialog that onClick or refreshView showed; field errors stay as they
     * are.
     */
    @Override
    public final void clearErrors() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void showException(Exception e) {
        String message = getString(R.string.default_error_message);
        View.OnClickListener listener = new DialogCancelClickListener(this);
        // Reset on every error, so a label from an earlier failure does not carry over to this
        // dialog.
        this.buttonLabel = "";
        // Anything that is not a ServiceException keeps the generic message and the cancel
        // listener.
        if (e instanceof ServiceException) {
            ServiceException exception = (ServiceException) e;
            switch (exception.errorCode) {
                // These two codes also keep the generic message and the cancel listener.
                case 10000:
                case 11001:
                    break;
                // A wrong card or passcode shows the server's message and leads back to the
                // screen where the passcode can be retrieved.
                case 11002:
                case 11003:
                    message = exception.getMessage();
                    this.buttonLabel = getString(R.string.txt_retrieve_password);
                    listener = new DialogDismissListener2(this);
                    break;
                // Every other code goes to showServerError, and the return keeps a second dialog
                // from being shown below.
                default:
                    showServerError(exception, message, listener, null);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error), message, listener);
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onEnd() {
        showDialog(new DismissAndBackClickListener(this));
    }

    /**
     * Card results use showFieldError and showMatchSuccess, and passcode results use
     * showDisabledError and showNoChanges, matching the pairs that onClick calls.
     */
    @Override
    public final void showFieldError(ValidationException e) {
        this.firstInput.setError(e.getMessage());
    }

    @Override
    public final void showMatchSuccess() {
        clearError(this.firstInput);
    }

    @Override
    public final void showDisabledError(ValidationException e) {
        this.secondInput.setError(e.getMessage());
    }

    @Override
    public final void showNoChanges() {
        clearError(this.secondInput);
    }

    /**
     * Clears a field's error by hand: hasError goes off, the error view is hidden and the default
     * background comes back. It is used for both fields when their check passes.
     */
    private static void clearError(InputField field) {
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.input_field_default);
    }

    /**
     * This and the other empty callbacks below do nothing on this screen.
     */
    @Override
    public final void showLoading() {
    }

    @Override
    public final void showValidationError(ValidationException e) {
    }

    @Override
    public final void showRequiredError(ValidationException e) {
    }

    @Override
    public final void showFormatError(ValidationException e) {
    }

    @Override
    public final void showLengthError(ValidationException e) {
    }

    @Override
    public final void showMismatchError(ValidationException e) {
    }

    @Override
    public final void showInvalidAnswerError(ValidationException e) {
    }

    @Override
    public final void showRangeError(ValidationException e) {
    }

    @Override
    public final void showDuplicateError(ValidationException e) {
    }

    @Override
    public final void showEmptyFieldError(ValidationException e) {
    }

    @Override
    public final void showWarning(ValidationException e) {
    }

    @Override
    public final void resetForm() {
    }

    /**
     * Shows the loading progress dialog that clearErrors later hides.
     */
    @Override
    public final void refreshView() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.loading));
    }

    @Override
    public final void showDefaultState() {
    }

    @Override
    public final void showCancelled() {
    }

    @Override
    public final void showSaved() {
    }

    /**
     * The public key could not be fetched: nothing can be sent, so the dialog leads back.
     */
    @Override
    public final void showUnexpectedError(Exception e) {
        // Only a ServiceException's own message is shown; any other exception gets the generic
        // text.
        String message = e instanceof ServiceException ? e.getMessage() : getString(R.string.default_error_message);
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error), message, new DismissAndBackClickListener(this));
    }

    @Override
    public final void disableSubmit() {
    }

    @Override
    public final void enableSubmit() {
    }

    @Override
    public final void showRetry() {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void dismissDialog() {
    }

    @Override
    public final void showSuccess() {
    }

    @Override
    public final void onValidationSuccess() {
    }

    @Override
    public final void updateTabColors() {
    }
}
