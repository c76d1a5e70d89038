/*
 * Runs the step of passcode reset where the user answers two security questions for the given
 * account. The question labels are filled from UserSession's list, both when the view is ready and
 * each time the fragment is shown again. Pressing continue, or Done on the second field, checks
 * that both answers are non-empty. The checks report through the presenter's listener methods,
 * which this fragment implements. When both pass, showProgress starts a SecretAnswersTask with the
 * account id. Server failures become alert dialogs. The "forgot both" link opens a dialog whose
 * phone number can be tapped, which may lead to the permission request handled at the end.
 */
package app.core;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class ForgotPasscodeFragment2 extends BaseFragment implements SecureFlowListener, StringResultCallback {
    InputField firstAnswerField;
    InputField secondAnswerField;
    /**
     * statusMessage is the status text that hideProgress shows. showProgress sets it to
     * step_message_3 before the request starts, and onBegin compares it against dialog_Loading.
     */
    String statusMessage = "";
    TextView firstQuestionView;
    SimpleAuthFlow presenter;
    TextView secondQuestionView;
    private TextView forgotLinkView;
    /**
     * pendingPermissionTarget is the number dialled once permission request 1001 is granted.
     */
    String pendingPermissionTarget;
    private ArrayList<String> questionList;
    /**
     * A single focus listener, built with this fragment, is shared by both answer fields.
     */
    private FieldFocusListener3 requestCallback = new FieldFocusListener3(this);
    private String accountId;

    /**
     * The account id is kept so showProgress can send it with the answers.
     */
    public ForgotPasscodeFragment2(String accountId) {
        this.accountId = accountId;
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This lazily creates the MobileConfigLoader singleton and marks ActivityGuard active on
        // first use. The screen is tracked only when the loader reports its config as loaded.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(true);
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("ForgotPasscodeUpdateCard/QnA");
        }
        return inflater.inflate(R.layout.layout_reset_passcode_step2, container, false);
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // The presenter must exist before goBack, onClick or getPresenter rely on it. Until this
        // runs, getPresenter returns null.
        presenter = new SimpleAuthFlow(new FieldValidator3((BaseActivity) getActivity()), this);
        this.firstAnswerField = (InputField) view.findViewById(R.id.secret_answer_a1_input);
        this.secondAnswerField = (InputField) view.findViewById(R.id.secret_answer_a2_input);
        this.firstQuestionView = (TextView) view.findViewById(R.id.secret_question_1_view);
        this.secondQuestionView = (TextView) view.findViewById(R.id.secret_question_2_view);
        this.forgotLinkView = (TextView) view.findViewById(R.id.ccblock_tv);
        this.forgotLinkView.setText(Html.fromHtml(getString(R.string.ccblock_forgot_both)));
        this.setFocusListener(this.firstAnswerField, this.requestCallback, null);
        this.setFocusListener(this.secondAnswerField, this.requestCallback, null);
        // Option 6 is EditorInfo.IME_ACTION_DONE, so the keyboard offers Done. ImeActionListener
        // turns that action into a click on continue.
        this.secondAnswerField.setImeOptions(6);
        secondAnswerField.editText.setOnEditorActionListener(new ImeActionListener());
        this.goBack();
    }

    @Override public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.goBack();
        }
    }

    /**
     * Only the link and the continue button are handled. Clicks on any other view are ignored.
     */
    @Override public final void onClick(View view) {
        switch (view.getId()) {
        	case R.id.ccblock_tv:
        		String title = getString(R.string.alert_header);
        		
        		String detail = getString(R.string.error_card_cancel_phone, getString(R.string.issuer_phone));
        		
        		String phoneNumber = getString(R.string.issuer_phone);
        		LayoutInflater li = LayoutInflater.from((BaseActivity) this.getActivity());
                View promptView = li.inflate(R.layout.layout_dialog, null);
                
                AlertDialog.Builder builder = new AlertDialog.Builder((BaseActivity) this.getActivity());
                builder.setView(promptView);
                final AlertDialog d = builder.create();

                // The title bar is removed before show, because window features must be requested
                // before the dialog's content is created.
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);

                TextView tvTitle = (TextView) promptView.findViewById(R.id.dialog_title_tv);
                tvTitle.setText(title);
                
                TextView tvDesc = (TextView) promptView.findViewById(R.id.desc_tv);
                tvDesc.setText(detail);

                // This span assumes the formatted message contains the phone number verbatim.
                // Otherwise indexOf returns -1 and the span bounds fall outside the number.
                int startIndexOfLink = detail.indexOf(phoneNumber);
                int endIndexOfLink = startIndexOfLink + phoneNumber.length();
                this.linkify(detail, tvDesc, startIndexOfLink, endIndexOfLink, new CallPhoneClickListener2(this, phoneNumber));
                
                Button btnOK = (Button) promptView.findViewById(R.id.ok_btn);
                btnOK.setOnClickListener(new DialogFinishListener(this, d));
                
                d.show();
        		break;
        	case R.id.continue_btn:
        		SimpleAuthFlow flow = this.presenter;
        		String firstAnswer = this.firstAnswerField.editText.getText().toString().trim();
        		String secondAnswer = this.secondAnswerField.editText.getText().toString().trim();
        		boolean valid = true;
        		// Both answers are checked so that every empty field shows its own error
        		try {
        			FieldValidator3 repository = flow.repository;
        			// An empty first answer shows security_answer_1_required on the first field. A
        			// non-empty one clears that field's error through dismiss.
        			if (firstAnswer == null || firstAnswer.isEmpty()) {
        				throw new ValidationException(repository.activity.getString(R.string.security_answer_1_required));
        			}
        			flow.listener.dismiss();
        		} catch (ValidationException exception) {
        			flow.listener.showResponseError(exception);
        			valid = false;
        		}
        		try {
        			FieldValidator3 repository = flow.repository;
        			// The second answer goes through the same check into the second field's error,
        			// using showLabels to clear it. For example, first empty and second "x" marks
        			// only the first field, and no request is made.
        			if (secondAnswer == null || secondAnswer.isEmpty()) {
        				throw new ValidationException(repository.activity.getString(R.string.security_answer_2_required));
        			}
        			flow.listener.showLabels();
        		} catch (ValidationException exception) {
        			flow.listener.showErrorInfo(exception);
        			valid = false;
        		}
        		// A request is started only when both checks passed.
        		if (valid) {
        			flow.listener.showProgress();
        		}
        		break;
        }
    }

    @Override protected final void setupActionBar() {
        // This assumes the activity's action bar has a custom view containing action_bar_title.
        TextView abTitle = (TextView) this.getActivity().getActionBar().getCustomView().findViewById(R.id.action_bar_title);
        abTitle.setText(getString(R.string.app_name_forgot_passcode));
    }

    @Override public final void goBack() {
        // Only the first two entries of the session list are used, as question one and question
        // two.
        this.questionList = UserSession.getInstance().getCardIds();
        // The labels keep their previous text when the session list is null or holds fewer than two.
        if (questionList != null && this.questionList.size() > 1) {
            this.firstQuestionView.setText((CharSequence) this.questionList.get(0));
            this.secondQuestionView.setText((CharSequence) this.questionList.get(1));
        }
    }

    /**
     * hideProgress shows the activity's status with whatever statusMessage holds. showProgress
     * calls it right after setting step_message_3.
     */
    @Override public final void hideProgress() {
        ((BaseActivity) this.getActivity()).showStatus(this.statusMessage);
    }

    @Override public final void showLoading() {
        ((BaseActivity) this.getActivity()).hideStatus();
    }

    @Override public final void handleException(Exception exception) {
        // An exception that is not a ServiceException falls through to a plain alert with
        // unknown_error.
        String message = getString(R.string.unknown_error);
        DialogDismissListener4 dialogDismissListener = new DialogDismissListener4(this);
        
        if (exception instanceof ServiceException) {
        	ServiceException exception2 = (ServiceException) exception;
	        // Only code 10004 shows the server's own message in a plain alert. Every other
	        // ServiceException code is handed to showServerError, and the method returns.
	        switch (exception2.errorCode) {
		        case 10004:
		        	message = exception2.getMessage();
		        	break;
		        default:
		            this.showServerError(exception2, message, dialogDismissListener, this);
		            return;
	        }
        }

        ((BaseActivity) this.getActivity()).showAlert(getString(R.string.alert_header), message, dialogDismissListener);
    }

    @Override public final void showResponseError(ValidationException exception) {
        this.firstAnswerField.setError(exception.getMessage());
    }

    @Override public final void showErrorInfo(ValidationException exception) {
        this.secondAnswerField.setError(exception.getMessage());
    }

    /**
     * Steps run in order: the status text is set, shown through hideProgress, and then the task is
     * built and stored in flow.request before start() is called. Its result is kept as
     * flow.pendingCall.
     */
    @Override public final void showProgress() {
        this.statusMessage = getString(R.string.step_message_3);
        SecretAnswersCallback callback = new SecretAnswersCallback(this);
        SimpleAuthFlow flow = presenter;
        String id = this.accountId;
        flow.listener.hideProgress();
        flow.request = new SecretAnswersTask(flow, callback, id);
        flow.pendingCall = flow.request.start();
    }

    @Override public final void reportResponseError(ValidationException exception) {
        // stub
    }

    @Override public final void openNext() {
        // The router is initialised with the current activity before the handler registered under
        // FORGOT_PASSCODE swaps this fragment for the login fragment.
        NavigationRouter.initWith((BaseActivity) this.getActivity());
        LoginFragment2 fragment = new LoginFragment2();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("FORGOT_PASSCODE"), this, fragment);
    }

    @Override public final void finishAction() {
        // stub
    }

    @Override public final void showFailure(Exception exception) {
        // Both answers are cleared first, so the user must re-enter them after any failure.
        this.firstAnswerField.setText("");
        this.secondAnswerField.setText("");
        this.secondAnswerField.clearFocus();
        
        String failureTitle = getString(R.string.unknown_error);
        DialogCloseListener2 dialogCloseListener = new DialogCloseListener2(this);
        
        if (exception instanceof ServiceException) {
        	ServiceException exception2 = (ServiceException) exception;
	        // Codes 10000, 11003 and 11004 show the server message in a plain alert. Other codes
	        // go to showServerError, and a non-ServiceException shows unknown_error.
	        switch (exception2.errorCode) {
		        case 10000:
		        case 11003:
		        case 11004:
		        	failureTitle = exception2.getMessage();
		            break;
		        default:
		            this.showServerError(exception2, failureTitle, dialogCloseListener, this);
		            return;
	        }
        }
        
        BaseActivity activity = ((BaseActivity) this.getActivity());
        activity.showAlert(getString(R.string.alert_header), failureTitle, dialogCloseListener);
    }

    @Override public final void onRetry() {
    	// stub
    }

    @Override public final void showResult(ValidationException exception) {
    	// stub
    }

    @Override
    public final void showException(Exception exception) {
    	// stub
    }

    @Override public final void resetState() {
    	// stub
    }

    /** Clears the error state of the second answer field. */
    @Override public final void showLabels() {
        InputField field = this.secondAnswerField;
        field.errorShown = false;
        field.errorIcon.setVisibility(View.GONE);
        field.setFieldBackground(R.drawable.inputfield);
    }

    /** Clears the error state of the first answer field. */
    @Override public final void dismiss() {
        InputField field = this.firstAnswerField;
        field.errorShown = false;
        field.errorIcon.setVisibility(View.GONE);
        field.setFieldBackground(R.drawable.inputfield);
    }
 
    /**
     * getPresenter returns the SimpleAuthFlow built in onActivityCreated, which is null before
     * then.
     */
    @Override public final ServiceCallback getPresenter() {
        return this.presenter;
    }

    @Override public final void onEnd() {
        DialogDismissListener3 dialogDismissListener = new DialogDismissListener3(this);
        this.showDialog(dialogDismissListener);
    }

    @Override public final void onBegin() {
        // The activity goes back only when the current status text equals the dialog_Loading
        // string.
        if (this.statusMessage.equals(getString(R.string.dialog_Loading))) {
            BaseActivity activity = (BaseActivity) this.getActivity();
            activity.onBackPressed();
        }
    }

    /**
     * This clears and unfocuses both answers, in the same steps showFailure takes.
     */
    @Override protected final void clearFields() {
        this.firstAnswerField.setText("");
        this.secondAnswerField.setText("");
        this.secondAnswerField.clearFocus();
    }

    /**
     * Any failure message from the string callback is shown on the first answer field.
     */
    @Override public final void onFailure(String errorMessage) {
        this.firstAnswerField.setError(errorMessage);
    }
    
    // stubs
    
    @Override public final void onSuccess(String result) { }
 
    @Override public final void onComplete() { }
    
    @Override public final void reportException(Exception exception) { }
   
    @Override public final void clearInput() { }

    @Override public final void handleResponseError(ValidationException exception) { }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String args[], int[] grantedResults) {
        super.onRequestPermissionsResult(requestCode, args, grantedResults);
        switch (requestCode) {
            case 1001:
                // An empty result array, as when the request is cancelled, takes the denied
                // branch.
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.callPhone(getActivity(), this.pendingPermissionTarget);
                } else {
                    PermissionHelper.showPermissionDenied(getActivity());
                }
                break;
        }
    }

    /**
     * The Done action on the second answer field is routed to the same path as tapping continue.
     */
    final class ImeActionListener implements TextView.OnEditorActionListener {
        private ForgotPasscodeFragment2 fragment;

        ImeActionListener() {
            this.fragment = ForgotPasscodeFragment2.this;
        }

        @Override public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Action 6 is IME_ACTION_DONE. It is consumed by returning true, and all other actions
            // return false so their default handling still applies.
            if (actionId == 6) {
                ((Button) this.fragment.getView().findViewById(R.id.continue_btn)).performClick();
                return true;
            }

            return false;
        }
    }
}
