/*
 * Forgot-passcode screen that shows two security questions and collects the two answers.
 * onActivityCreated builds an AuthFlow presenter with this fragment as its view, and the presenter
 * calls back into the interface methods below. Go by what those methods do: hideProgress shows the
 * progress dialog, showProgress submits the answers, and dismiss and showLabels clear the field
 * errors. The question fetch starts only when a wallet id is known; otherwise the flow switches to
 * ForgotPasscodeFragment. resultMessage is shared state: it picks the progress text and tells
 * onBegin whether the question fetch or the submit started last.
 */
package app.core;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public class ForgotPasscodeQnaFragment extends BaseFragment implements SecureFlowListener, StringResultCallback {
    /**
     * Created in onActivityCreated, and every presenter call in this class depends on that having
     * run first.
     */
    AuthFlow presenter;
    /**
     * Read when the phone permission result arrives in onRequestPermissionsResult.
     */
    String phoneNumber;
    InputField answerOneField;
    InputField answerTwoField;
    TextView question1View;
    TextView question2View;
    private TextView hintView;
    /**
     * Starts non-null, so the equals call in onBegin works even before any operation has started.
     */
    String resultMessage = "";
    /**
     * Filled from UserSession.getCardIds in goBack. Its first two entries become the two question
     * texts.
     */
    private ArrayList<String> savedAnswers;
    /**
     * A single listener instance shared by both answer fields.
     */
    private ValidationFocusListener focusListener = new ValidationFocusListener(this);

    /**
     * Makes the keyboard's Done action on the second answer press the continue button, so the same
     * validation runs as for a tap.
     */
    final class EditorActionListener implements TextView.OnEditorActionListener {
        private ForgotPasscodeQnaFragment fragment = ForgotPasscodeQnaFragment.this;

        EditorActionListener() {
        }

        @Override // android.widget.TextView.OnEditorActionListener
        public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false, so the default
            // handling still applies.
            if (i != 6) {
                return false;
            }
            ((Button) fragment.getView().findViewById(R.id.qna_continue)).performClick();
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        // The presenter must exist before the question fetch at the end of this method, which runs
        // through it.
        presenter = new AuthFlow(new FieldValidator3((BaseActivity) getActivity()), this);
        answerOneField = (InputField) view.findViewById(R.id.qna_answer_1);
        answerTwoField = (InputField) view.findViewById(R.id.qna_answer_2);
        question1View = (TextView) view.findViewById(R.id.qna_question_1);
        question2View = (TextView) view.findViewById(R.id.qna_question_2);
        hintView = (TextView) view.findViewById(R.id.qna_forgot_answers);
        // The hint string holds HTML markup, and fromHtml turns it into styled text.
        hintView.setText(Html.fromHtml(getString(R.string.hint_forgot_answers)));
        setupField(answerOneField, focusListener, null);
        setupField(answerTwoField, focusListener, null);
        // Sets IME_ACTION_DONE on the last field, which the EditorActionListener attached next
        // checks for.
        answerTwoField.setImeOptions(6);
        answerTwoField.editText.setOnEditorActionListener(new EditorActionListener());
        UserSession instance = UserSession.getInstance();
        String str;
        if (instance.walletId != null) {
            str = instance.walletId;
        } else {
            // Falls back to the stored wallet id and caches it in the session
            str = UserSession.prefs.getString("WALLET_ID", null);
            instance.walletId = str;
        }
        // Both branches end the method. With a wallet id the question fetch starts; without one
        // the flow switches to ForgotPasscodeFragment through NavigationRouter.
        if (str != null) {
            // Must be set before hideProgress, which shows the progress dialog using
            // resultMessage. onBegin also compares against this value later.
            this.resultMessage = getString(R.string.progress_loading_questions);
            AuthFlow authFlow = this.presenter;
            authFlow.view.hideProgress();
            // The same three steps appear in showProgress for the submit: show the progress
            // dialog, install a new state, then store what startService returns in sessionKey.
            authFlow.state = new FetchQuestionsState(authFlow);
            authFlow.sessionKey = authFlow.state.startService();
            return;
        }
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("FORGOT_PASSCODE"), this, new ForgotPasscodeFragment());
    }

    @Override
    public void onHiddenChanged(boolean back) {
        super.onHiddenChanged(back);
        // Each time the fragment becomes visible again, goBack refills the question texts from the
        // session.
        if (!back) {
            goBack();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qna_forgot_answers:
                String string = getString(R.string.title_error);
                // The customer service number is formatted into the message and then searched for
                // in it, so only that span becomes clickable.
                String string2 = getString(R.string.forgot_answers_call_format, getString(R.string.customer_service_phone));
                String string3 = getString(R.string.customer_service_phone);
                View inflate = LayoutInflater.from((BaseActivity) getActivity()).inflate(R.layout.dialog_info, (ViewGroup) null);
                AlertDialog.Builder builder = new AlertDialog.Builder((BaseActivity) getActivity());
                builder.setView(inflate);
                AlertDialog create = builder.create();
                // 1 is Window.FEATURE_NO_TITLE. It is requested before show, so the custom
                // layout's own title view is used.
                create.requestWindowFeature(1);
                ((TextView) inflate.findViewById(R.id.dialog_title)).setText(string);
                TextView textView = (TextView) inflate.findViewById(R.id.dialog_message);
                textView.setText(string2);
                // For a message "Call 555-0100 today" and the number "555-0100", indexOf gives 5
                // and the span ends at 5 + 8 = 13.
                int indexOf = string2.indexOf(string3);
                setClickableText(string2, textView, indexOf, indexOf + string3.length(), new CallPhoneClickListener(this, string3));
                ((Button) inflate.findViewById(R.id.dialog_ok)).setOnClickListener(new DialogCloseListener(this, create));
                create.show();
                return;
            case R.id.qna_continue:
                AuthFlow authFlow = this.presenter;
                String trim = answerOneField.editText.getText().toString().trim();
                String trim2 = answerTwoField.editText.getText().toString().trim();
                // z stays true only if both answers pass. Both checks always run, so each field
                // shows its own error at the same time.
                boolean z = true;
                try {
                    FieldValidator3 validator = authFlow.authenticator;
                    // The answers were trimmed above, so input made only of whitespace counts as
                    // missing.
                    if (trim == null || trim.isEmpty()) {
                        throw new ValidationException(validator.activity.getString(R.string.security_answer_1_required));
                    }
                    // On this fragment, view.dismiss clears the error state of the first field
                    // once it passes.
                    authFlow.view.dismiss();
                } catch (ValidationException e) {
                    authFlow.view.showResponseError(e);
                    z = false;
                }
                try {
                    FieldValidator3 validator = authFlow.authenticator;
                    if (trim2 == null || trim2.isEmpty()) {
                        throw new ValidationException(validator.activity.getString(R.string.security_answer_2_required));
                    }
                    // showLabels clears the error state of the second field in the same way.
                    authFlow.view.showLabels();
                } catch (ValidationException e2) {
                    authFlow.view.showErrorInfo(e2);
                    z = false;
                }
                if (z) {
                    // On this fragment, showProgress starts the answer submission.
                    authFlow.view.showProgress();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void showResponseError(ValidationException validationException) {
        answerOneField.setError(validationException.getMessage());
    }

    /**
     * Falls back to a generic message. Only service code 10004 shows the server's own message;
     * other service codes go to showServerError. The exit listener closes the dialog and
     * navigates back.
     */
    @Override
    public final void handleException(Exception exc) {
        String string = getString(R.string.default_error_message);
        DialogExitClickListener dialogExitClickListener = new DialogExitClickListener(this);
        if (exc instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) exc;
            switch (serviceException.errorCode) {
                case 10004:
                    string = serviceException.getMessage();
                    break;
                default:
                    showServerError(serviceException, string, dialogExitClickListener, this);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), string, dialogExitClickListener);
    }

    @Override
    public final void reportException(Exception exc) {
    }

    @Override
    public final void onEnd() {
        showDialog(new DialogDismissClickListener(this));
    }

    /**
     * Sets resultMessage first because hideProgress shows it. The form data is captured from this
     * fragment when SecurityAnswerSubmitTask is created.
     */
    @Override
    public final void showProgress() {
        this.resultMessage = getString(R.string.progress_submitting_answers);
        FormDataMap formDataMap = new FormDataMap(this);
        AuthFlow authFlow = this.presenter;
        authFlow.view.hideProgress();
        authFlow.state = new SecurityAnswerSubmitTask(authFlow, formDataMap, null);
        authFlow.sessionKey = authFlow.state.startService();
    }

    /**
     * Shows the activity's progress dialog with the current resultMessage. Both start paths set
     * that text before calling here.
     */
    @Override
    public final void hideProgress() {
        ((BaseActivity) getActivity()).showProgressDialog(resultMessage);
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void clearInput() {
    }

    @Override
    public final void onSuccess(String str) {
    }

    @Override
    public final void onFailure(String str) {
        // Service failure text reported through this callback appears under the first answer
        // field.
        answerOneField.setError(str);
    }

    @Override
    public final void openNext() {
        // initWith is called with the current activity before each router dispatch in this file.
        // The FORGOT_PASSCODE handler then switches to LoginFragment2.
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("FORGOT_PASSCODE"), this, new LoginFragment2());
    }

    @Override
    public final void finishAction() {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void resetState() {
    }

    @Override
    protected final void clearFields() {
        // Same reset that showFailure performs before it shows its error dialog.
        answerOneField.setText("");
        answerTwoField.setText("");
        answerTwoField.clearFocus();
    }

    @Override
    protected final void setupActionBar() {
        ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.actionbar_title_text)).setText(getString(R.string.title_security_questions));
    }

    @Override
    public final void goBack() {
        savedAnswers = UserSession.getInstance().getCardIds();
        // The question views change only when at least two entries exist; otherwise they keep
        // their current text.
        if (savedAnswers != null && savedAnswers.size() > 1) {
            question1View.setText(savedAnswers.get(0));
            question2View.setText(savedAnswers.get(1));
        }
    }

    @Override
    public final void handleResponseError(ValidationException validationException) {
    }

    @Override
    public final void reportResponseError(ValidationException validationException) {
    }

    @Override
    public final void dismiss() {
        InputField inputField = answerOneField;
        inputField.hasError = false;
        // 8 is View.GONE, so the error line takes up no space, and the normal background is put
        // back.
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onBegin() {
        // Only when the question fetch set the text last does this go back. After a submit,
        // resultMessage holds the submit text and nothing happens.
        if (this.resultMessage.equals(getString(R.string.progress_loading_questions))) {
            ((BaseActivity) getActivity()).onBackPressed();
        }
    }

    @Override
    public final void showLabels() {
        InputField inputField = answerTwoField;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showErrorInfo(ValidationException validationException) {
        answerTwoField.setError(validationException.getMessage());
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only request code 1001 is handled; any other code returns after the superclass call.
        switch (i) {
            case 1001:
                // An empty results array means the request was interrupted. 0 is
                // PackageManager.PERMISSION_GRANTED, so any other value is treated as denied.
                if (iArr.length <= 0 || iArr[0] != 0) {
                    PermissionHelper.showPermissionDenied(getActivity());
                    return;
                } else {
                    PermissionHelper.callPhone(getActivity(), this.phoneNumber);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void showLoading() {
        ((BaseActivity) getActivity()).hideProgressDialog();
        // The progress dialog is hidden first, then ViewItem shows its upgrade dialog on the same
        // activity.
        ViewItem.showUpgradeDialog((BaseActivity) getActivity());
    }

    @Override
    public final void showException(Exception exc) {
    }

    @Override
    public final void showFailure(Exception exc) {
        // Both answers are wiped before any error dialog appears, so the user has to type both
        // again.
        answerOneField.setText("");
        answerTwoField.setText("");
        answerTwoField.clearFocus();
        String string = getString(R.string.default_error_message);
        // FragmentDismissListener is attached to whichever error dialog ends up being shown.
        FragmentDismissListener fragmentDismissListener = new FragmentDismissListener(this);
        if (exc instanceof ServiceException) {
            ServiceException serviceException = (ServiceException) exc;
            // Only these three codes show the server message directly; any other service code goes
            // to showServerError.
            switch (serviceException.errorCode) {
                case 10000:
                case 11003:
                case 11004:
                    string = serviceException.getMessage();
                    break;
                default:
                    showServerError(serviceException, string, fragmentDismissListener, this);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), string, fragmentDismissListener);
    }

    @Override
    public final void showResult(ValidationException validationException) {
    }

    @Override
    public final ServiceCallback getPresenter() {
        return this.presenter;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Creates the config loader singleton on first use and marks ActivityGuard active at the
        // same moment.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(Boolean.valueOf(true));
        }
        // The screen is tracked only after the config has loaded.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("ForgotPasscode/QnA");
        }
        return layoutInflater.inflate(R.layout.fragment_forgot_passcode_qna, viewGroup, false);
    }
}
