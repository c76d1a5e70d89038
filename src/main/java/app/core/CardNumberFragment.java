/*
 * Collects a card number for the forgot-passcode flow, validates it and starts an authentication
 * request. onActivityCreated builds an AuthFlow presenter around a FieldValidator3, with this
 * fragment as its view. The submit button, or the keyboard Done action routed through
 * EditorActionListener, strips dashes and validates through the presenter; on success it calls
 * showProgress, which shows the progress dialog and starts an AuthenticateTask. The presenter
 * calls back into this fragment to clear or set the field error and to show or hide the dialog,
 * and reportException turns failures into dialogs. The presenter exists only after
 * onActivityCreated, so clicks and getPresenter depend on that having run.
 */
package app.core;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

public final class CardNumberFragment
        extends BaseFragment
        implements
        SecureFlowListener,
        StringResultCallback {

    private InputListener listener = new InputListener(this);
    InputField cardNumberInput;
    private TextView cardNumberLabel;
    AuthFlow presenter;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {

        // The config loader is a lazily created singleton; ActivityGuard is enabled only on the
        // call that creates it, not when a later screen finds it already present.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(Boolean.valueOf(true));
        }
        // The page view is tracked only once the shared config has finished loading.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackPage("ForgotPasscode/CardNumber");
        }
        /*
		 * ============================================== INFLATE VIEW
		 * ==============================================
		 */
        return inflater.inflate(R.layout.card_number, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is rebuilt each time onActivityCreated runs, and every later submit goes
        // through that instance.
        presenter = new AuthFlow(new FieldValidator3(getActivity()), this);

		/*
         * ============================================== VIEW BINDING
		 * ==============================================
		 */
        View view = getView();

        this.cardNumberInput = (InputField) view.findViewById(R.id.card_number_input);
        this.cardNumberLabel = (TextView) view.findViewById(R.id.label_2);
        // Pressing Done on the keyboard for this view is turned by EditorActionListener into a
        // click on the submit button, so both routes share one validation path.
        this.cardNumberLabel.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.cardNumberLabel
                .setOnEditorActionListener(new EditorActionListener());

		/*
		 * ============================================== SET ON CLICK LISTENERS
		 * ==============================================
		 */
        linkFields(this.cardNumberInput, this.cardNumberLabel, this.listener);

        TextView tv = (TextView) view.findViewById(R.id.button_6);
        // fromHtml renders the markup in the string resource instead of showing its tags.
        tv.setText(Html.fromHtml(getString(R.string.forgot_secretquestion)));
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_7:
                AuthFlow flow = this.presenter;
                // Dashes are removed before validation, so an entry such as 1234-5678 is checked
                // as 12345678.
                String cardNumber = this.cardNumberInput.editText.getText().toString().replace("-", "");
                // valid becomes false only when the validator throws; the error is then shown on
                // the field and no request is started.
                boolean valid = true;
                try {
                    flow.authenticator.validateCardNumber(cardNumber);
                    // A passing number first clears any error left from an earlier attempt.
                    flow.view.clearInput();
                } catch (ValidationException e) {
                    flow.view.handleResponseError(e);
                    valid = false;
                }
                if (valid) {
                    flow.view.showProgress();
                }
                break;
            // Opens the help link through the activity, passing a second string resource alongside
            // the URL.
            case R.id.button_6:
                ((BaseActivity) getActivity()).openUrl(getString(R.string.account_help_link),
                        getString(R.string.account_help_UT));
                break;
        }
    }

    /**
     * Bound to the outer fragment; only the Done action is consumed, and every other action
     * returns false so the default handling still runs.
     */
    final class EditorActionListener
            implements TextView.OnEditorActionListener {
        private CardNumberFragment owner;

        EditorActionListener() {
            this.owner = CardNumberFragment.this;
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ((Button)
                        this.owner.getView().findViewById(R.id.button_7)).performClick();
                return true;
            }
            return false;
        }
    }

    @Override
    protected final void setupActionBar() {
        ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.txtActionBar))
                .setText(getString(R.string.title_forgot));
    }

    /**
     * Shows the activity's progress dialog, labelled with the cancel button text; showProgress
     * calls it through the presenter just before starting the request.
     */
    @Override
    public final void hideProgress() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.cancel_btn));
    }

    @Override
    public final void handleResponseError(ValidationException e) {
        // Validation errors are shown inline on the card number field with the exception's
        // message.
        this.cardNumberInput.setError(e.getMessage());
    }

    @Override
    public final void showLabels() {
    }

    @Override
    public final void clearInput() {
        // Resets the field's error state by hand: the flag, the error view and the normal
        // background.
        InputField field = this.cardNumberInput;
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);
    }

    /**
     * Hides the progress dialog that hideProgress showed.
     */
    @Override
    public final void showLoading() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void showProgress() {
        // Reads the same dash-free number as onClick and shows the dialog. It then creates a new
        // AuthenticateTask for each submit and keeps what startService returns as the presenter's
        // sessionKey.
        AuthFlow flow = this.presenter;
        String cardNumber = this.cardNumberInput.editText.getText().toString().replace("-","");
        flow.view.hideProgress();
        flow.state = new AuthenticateTask(flow, cardNumber);
        flow.sessionKey = flow.state.startService();
    }

    @Override
    protected final void clearFields() {
        this.cardNumberInput.setText("");
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void openNext() {
    }

    @Override
    public final void showErrorInfo(ValidationException e) {
    }

    @Override
    public final void showFailure(Exception e) {
    }

    @Override
    public final void showResponseError(ValidationException e) {
    }

    @Override
    public final void goBack() {
        // Routes back through NavigationRouter under the FORGOT_PASSCODE key, passing the fragment
        // registered under ForgotPasscodeQnaFragment's canonical name; findFragmentByTag gives
        // null if none is registered.
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("FORGOT_PASSCODE",
                (BaseFragment) this.getFragmentManager().findFragmentByTag(
                        ForgotPasscodeQnaFragment.class.getCanonicalName()));

    }

    @Override
    public final void onBegin() {
    }

    /**
     * Back finishes the whole hosting activity instead of popping this fragment, and reports the
     * press as handled.
     */
    @Override
    public final boolean handleBackPress() {
        ((BaseActivity) getActivity()).finish();
        return true;
    }

    /**
     * The default message is the network error. Listed service codes show the server's message.
     * 10020 shows a confirm dialog with retry and cancel. Other service codes go to
     * showServerError and return. Non-service exceptions show the default message.
     */
    @Override
    public final void reportException(Exception e) {
        String message = getString(R.string.terminal_network_error);
        // code stays 0 for exceptions that are not ServiceException, which makes the check below
        // show the default network error message.
        int code = 0;
        // One listener serves both the message dialog and showServerError.
        RetryListener listener = new RetryListener(this);
        if ((e instanceof ServiceException)) {
            ServiceException se = (ServiceException) e;
            code = se.errorCode;
            switch (code) {
                case 10000:
                case 10001:
                case 10004:
                case 10014:
                case 10018:
                case 13003:
                case 14004:
                    message = se.getMessage();
                    break;
                // The confirm dialog still shows the default network error text, since message is
                // not replaced in this case.
                case 10020:
                    ConfirmRetryListener retryClick = new ConfirmRetryListener(this);
                    CancelListener cancel = new CancelListener(this);
                    ((BaseActivity) this.getActivity()).showConfirmDialog(getString(R.string.code_login_devicedeact_title),
                            message, retryClick, cancel);
                    break;
                default:
                    // Returning here keeps the message dialog below from also appearing for codes
                    // outside the list.
                    showServerError(se, message, listener, this);
                    return;
            }
        }
        // Reached for the listed codes with the server's message and for non-service exceptions
        // with the default; for example, code 10004 shows se.getMessage().
        if (code != 10020) {
            ((BaseActivity) this.getActivity()).showMessageDialog(getString(R.string.code_login_devicedeact_title), message, listener);
        }
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final void reportResponseError(ValidationException e) {
    }

    @Override
    public final void showException(Exception e) {
    }

    @Override
    public final void showResult(ValidationException e) {
    }

    @Override
    public final void onFailure(String message) {
    }

    @Override
    public final void onSuccess(String message) {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void finishAction() {
    }

    @Override
    public final void dismiss() {
    }

    /**
     * Returns null until onActivityCreated has created the presenter.
     */
    @Override
    public final ServiceCallback getPresenter() {
        return this.presenter;
    }

    @Override
    public final void onEnd() {
        showDialog((View.OnClickListener) null);
    }

    @Override
    public final void onComplete() {
    }
}
