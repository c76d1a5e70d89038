/*
 * Asks an already-registered user to answer one of two questions taken from UserSession's card
 * ids. The link under the question switches between the first and second item. Submitting checks
 * only that the trimmed answer is non-empty, then starts a SecurityQuestionsRequest through the
 * WalletStepCallback presenter. The presenter's listener drives the progress dialog and error
 * display. When loading ends, hideLoading moves to the welcome screen if the wallet is active, or
 * starts ActivationActivity otherwise. Most ValidationView and callback methods are empty; only
 * the ones that show errors, progress or navigation do work.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class RegisterQnaFragment extends BaseFragment implements ValidationView, StringResultCallback {
    private WalletStepCallback registerPresenter;
    TextView questionView;
    InputField inputField;
    private TextView linkView;
    /**
     * Filled from the session in onActivityCreated. Item 0 must exist for the first display, and
     * item 1 for the alternate link.
     */
    private ArrayList<String> qnaItems;
    /**
     * Index of the question shown, always 0 or 1.
     */
    private int questionIndex;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(true);
        }
        if(MobileConfigLoader.instance.configLoaded)
            Analytics.trackScreen("AlreadyRegister/QnA");
        View v = inflater.inflate(R.layout.already_registered_qna, container, false);
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        ((TextView) view.findViewById(R.id.nav_already_faq)).setText(Html.fromHtml(getString(R.string.already_registered_faq)));

        this.registerPresenter = new WalletStepCallback(new FieldValidator3(getActivity()), this);

        this.inputField = (InputField) getView().findViewById(R.id.answer_input_layout);
        // The field is set up with no focus or touch listener.
        setupField(this.inputField, null, null);

        this.questionView = (TextView) getView().findViewById(R.id.info_qna_question);
        this.qnaItems = UserSession.getInstance().getCardIds();

        this.questionView.setText(qnaItems.get(0));
        questionIndex = 0;

        this.linkView = (TextView) getView().findViewById(R.id.info_qna_alternate_text);
        this.linkView.setText(Html.fromHtml(getString(R.string.info_qna_link_text)));
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.nav_already_faq:
                NavigationRouter.initWith((BaseActivity) getActivity());
                // Replaces this fragment with a FaqFragment through the "ALREADY_REGISTERED"
                // handler; the router must be initialised with the activity first.
                NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALREADY_REGISTERED"), this, new FaqFragment());
                break;

            case R.id.qna_submit: {
                WalletStepCallback presenter = this.registerPresenter;
                String answer = this.inputField.editText.getText().toString().trim();
                try {
                    // An empty trimmed answer goes to showLengthError; any other text goes to
                    // showMatchSuccess, which starts the request.
                    if (answer == null || answer.isEmpty()) {
                        throw new ValidationException(presenter.context.activity.getString(R.string.security_answer_1_required));
                    }
                    presenter.listener.showMatchSuccess();
                } catch (ValidationException e) {
                    presenter.listener.showLengthError(e);
                }
                break;
            }

            case R.id.info_qna_alternate_text:
                // Switches between question 0 and question 1.
                if (this.questionIndex == 0) {
                    this.questionView.setText(this.qnaItems.get(1));
                    this.questionIndex = 1;
                } else {
                    this.questionView.setText(this.qnaItems.get(0));
                    this.questionIndex = 0;
                }

                // The answer is cleared so text typed for one question is not submitted for the
                // other.
                this.inputField.setText("");
                break;
        }
    }

    @Override
    public final void showSuccess() {}

    @Override
    public final void showSaved() {}

    @Override
    public final void showWarning(ValidationException e) {}

    @Override
    public final void showFieldError(ValidationException e) {}

    @Override
    public final void showFormatError(ValidationException e) {}

    @Override
    public final void showMismatchError(ValidationException e) {}

    @Override
    public final void showEmptyFieldError(ValidationException e) {}

    @Override
    public final void showInvalidAnswerError(ValidationException e) {}

    @Override
    public final void hideLoading() {
        // Reached when loading ends. An active wallet goes to WelcomeFragment in place; otherwise
        // ActivationActivity starts and this activity finishes, so back does not return here.
        if(UserSession.getInstance().isWalletActive()) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("ALREADY_REGISTERED"), this, new WelcomeFragment());
        }
        else {
            startActivity(new Intent(getActivity(), ActivationActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public final void showValidationError(ValidationException e) {}

    @Override
    public final void showDuplicateError(ValidationException e) {}

    @Override
    public final void showLengthError(ValidationException e) {
        // Drops the message's last two characters and adds a period, so a 10-character message
        // becomes its first 8 characters plus ".". The message must have at least two characters.
        this.inputField.setError(e.getMessage().substring(0, e.getMessage().length() - 2) + ".");
        this.inputField.requestFocus();
    }

    @Override
    public final void showDisabledError(ValidationException e) {}

    @Override
    public final void showRangeError(ValidationException e) {}

    @Override
    public final void refreshView() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_verifying_answer));
    }

    @Override
    public final void clearErrors() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void showRequiredError(ValidationException e) {}

    @Override
    public final void enableSubmit() {}

    @Override
    public final void disableSubmit() {}

    @Override
    public final void dismissDialog() {}

    @Override
    public final void showNoChanges() {}

    @Override
    public final void hideProgress() {}

    @Override
    public final void showRetry() {}

    @Override
    public final void onValidationSuccess() {}

    @Override
    protected final void setupActionBar() {
        ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.actionbar_title)).setText(getString(R.string.type_register));
    }

    @Override
    public final void onBegin() {}

    @Override
    public final void resetForm() {}

    @Override
    public final void navigateNext() {}

    @Override
    public final void updateTabColors() {}

    @Override
    public final void showCancelled() {}

    @Override
    protected final void clearFields() {
        this.inputField.setText("");
    }

    @Override
    public final void showMatchSuccess() {
        // reset the field's error state
        InputField field = this.inputField;
        // Clears any earlier error before the request starts.
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);

        SecurityAnswers securityAnswers = new SecurityAnswers(this);
        WalletStepCallback presenter = this.registerPresenter;
        // Shows progress through the presenter's listener before starting the request. The request
        // is stored in walletInfo and the value startService returns in inputValue.
        presenter.listener.refreshView();
        presenter.walletInfo = new SecurityQuestionsRequest(securityAnswers, presenter);
        presenter.inputValue = presenter.walletInfo.startService();
    }

    @Override
    public final void onSuccess(String text) {}

    @Override
    public final void onFailure(String text) {
        // A failure text from the request is shown directly as the field error.
        this.inputField.setError(text);
    }

    @Override
    public final void showException(Exception e) {
        String errorMessage = getString(R.string.sub_default_error);
        ErrorDialogClickListener listener = new ErrorDialogClickListener(this);

        if(e instanceof ServiceException) {
            ServiceException exception = (ServiceException) e;

            // Codes 11003 and 11004 show the server's message in the error dialog. Other server
            // codes go to showServerError with this fragment passed along, and non-server
            // exceptions show the default text.
            switch(exception.errorCode) {
                case 11003:
                case 11004:
                    errorMessage = exception.getMessage();
                    break;

                default:
                    showServerError(exception, errorMessage, listener, this);
                    return;
            }
        }

        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.popup_title_error), errorMessage, listener);
    }

    @Override
    public final void showUnexpectedError(Exception exception) {}

    @Override
    public final void showDefaultState() {}

    @Override
    public final void showLoading() {}

    @Override
    public final ServiceCallback getPresenter() {
        return registerPresenter;
    }

    @Override
    public final void onEnd() {
        // The dialog's button uses DismissDialogListener, which dismisses the activity's dialog.
        super.showDialog(new DismissDialogListener(this));
    }
}
