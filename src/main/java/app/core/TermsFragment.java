/*
 * Terms-and-conditions screen for sign-up. It builds a line of text with login and terms link
 * spans. When register is tapped, it checks that the consent box is ticked and then sends an
 * AcceptTermsRequest carrying the terms box state. termsPresenter holds the field validator and
 * this view. signupPresenter runs the request, and the results arrive through ValidationView
 * methods such as showSuccess, which routes to the home screen, and showUnexpectedError. Most
 * ValidationView methods here have no body.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

public final class TermsFragment extends BaseFragment implements ValidationView {

    /**
     * Used only by onClick, to reach the validator and this view as its listener.
     */
    private WalletStepCallback termsPresenter;
    private CheckBox consentCheckBox;
    private CheckBox termsCheckBox;
    /**
     * Runs the terms request; showRetry stores the task and its id on it.
     */
    private ServiceCallbackHandler signupPresenter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_and_condition, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) getView().findViewById(R.id.tv_legal_note)).setText(Html.fromHtml(getString(R.string.lbl_legal)));

        // When the activity's action bar is showing, the header inside the layout is hidden.
        boolean showIt = ((BaseActivity) getActivity()).getActionBar().isShowing();
        if (showIt) {
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_top_header);
            relativeLayout.setVisibility(View.GONE);
        }

        TextView resetButton = (TextView) view.findViewById(R.id.txt_reset);
        String titleText = getString(R.string.lbl_reset_password_title);
        resetButton.setText(titleText);

        String fullText = getString(R.string.lbl_terms_full_text);
        String loginText = getString(R.string.lbl_terms_login_normal);
        String termsText = getString(R.string.lbl_terms_and_conditons1);
        // Both phrases must occur in fullText. indexOf returns -1 for a missing phrase, and
        // setSpan then throws.
        int loginIndex = fullText.indexOf(loginText);
        int termsIndex = fullText.indexOf(termsText);
        SpannableString spannableString = new SpannableString(fullText);
        // The login spans cover exactly the login phrase with an underline, a click handler and a
        // color. The terms spans run from the terms phrase to the end of the text.
        spannableString.setSpan(new UnderlineSpan(), loginIndex, loginIndex + loginText.length(), 0);
        spannableString.setSpan(new LoginLinkSpan(this), loginIndex, loginIndex + loginText.length(), 0);
        getResources();
        spannableString.setSpan(new ForegroundColorSpan(-9260418), loginIndex, loginIndex + loginText.length(), 0);
        spannableString.setSpan(new UnderlineSpan(), termsIndex, fullText.length(), 0);
        spannableString.setSpan(new TermsLinkSpan(this), termsIndex, fullText.length(), 0);
        getResources();
        spannableString.setSpan(new ForegroundColorSpan(-9260418), termsIndex, fullText.length(), 0);

        TextView loginButton = (TextView) view.findViewById(R.id.tv_login);
        Button registerButton = (Button) view.findViewById(R.id.btn_register);
        registerButton.setText(getString(R.string.lbl_signup_title));
        loginButton.setText(spannableString);
        // The movement method is what lets the link spans in the text receive taps.
        loginButton.setMovementMethod(LinkMovementMethod.getInstance());

        Activity activity = getActivity();
        FieldValidator3 fieldValidator = new FieldValidator3(activity);
        termsPresenter = new WalletStepCallback(fieldValidator, this);
        consentCheckBox = (CheckBox) view.findViewById(R.id.tb_nick_name);
        termsCheckBox = (CheckBox) view.findViewById(R.id.check_box_terms);
        signupPresenter = new ServiceCallbackHandler(this);
        // Calls showLoading on the view held by the handler.
        ValidationView host = signupPresenter.view;
        UserSession.getInstance();
        host.showLoading();
    }

    /**
     * Codes 10000 and 11001, and exceptions that are not ServiceException, get the generic dialog
     * with the default text. 11002 and 11003 show the server's own message. Any other code shows
     * the default text through showServerError.
     */
    @Override
    public final void showUnexpectedError(Exception ex) {
        String errorMessage = getString(R.string.msg_unexpected_error);
        DialogBackClickListener dialogClickListener = new DialogBackClickListener(this);

        if (ex instanceof ServiceException) {
            ServiceException serverException = (ServiceException) ex;
            switch (serverException.errorCode) {
                case 10000:
                case 11001:
                    break;
                case 11002:
                case 11003:
                    errorMessage = serverException.getMessage();
                    showServerError(serverException, errorMessage, dialogClickListener, null);
                    return;
                default:
                    showServerError(serverException, errorMessage, dialogClickListener, null);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.lbl_title_error), errorMessage, dialogClickListener);
    }

    @Override
    protected final void setupActionBar() {
        // The action bar's custom view must contain txt_reset, or this throws
        // NullPointerException.
        TextView titleTextView = (TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.txt_reset);
        String titleText = getString(R.string.lbl_reset_password_title);
        titleTextView.setText(titleText);
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void showNoChanges() {
    }

    @Override
    public final void showFieldError(ValidationException exception) {
    }

    /**
     * Also called from showRetry before the request starts.
     */
    @Override
    public final void refreshView() {
        ((BaseActivity) getActivity()).getActionBar().setTitle(getString(R.string.lbl_login_title));
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final void disableSubmit() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void resetForm() {
    }

    /**
     * Hides the activity's progress dialog.
     */
    @Override
    public final void clearErrors() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void showDuplicateError(ValidationException exception) {
    }

    @Override
    public final void onValidationSuccess() {
    }

    @Override
    public final void showCancelled() {
    }

    @Override
    public final void showLengthError(ValidationException exception) {
    }

    @Override
    public final void showDefaultState() {
    }

    @Override
    public final void showFormatError(ValidationException exception) {
    }

    @Override
    public final void navigateNext() {
    }

    /**
     * initWith must run before the dispatch so the router has the current activity. The LOGIN
     * handler then opens HomeActivity.
     */
    @Override
    public final void showSuccess() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        BaseActivity baseActivity = (BaseActivity) getActivity();
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LOGIN"), baseActivity, HomeActivity.class);
    }

    @Override
    public final void showEmptyFieldError(ValidationException exception) {
    }

    @Override
    public final void showLoading() {
    }

    /**
     * The consent message from onClick ends up here and shows as a short toast.
     */
    @Override
    public final void showRangeError(ValidationException exception) {
        Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showSaved() {
    }

    @Override
    public final void showMismatchError(ValidationException exception) {
    }

    @Override
    public final void showInvalidAnswerError(ValidationException exception) {
    }

    @Override
    public final void showWarning(ValidationException exception) {
    }

    @Override
    public final void enableSubmit() {
    }

    @Override
    public final void dismissDialog() {
    }

    @Override
    public final void showMatchSuccess() {
    }

    /**
     * Reached from the register click once consent is checked. The body sends the terms box state,
     * not the consent box state, and needs a loaded userProfile. The task and id are stored on the
     * handler so that its callbacks and retry can find the running request.
     */
    @Override
    public final void showRetry() {
        ServiceCallbackHandler serviceCallbackHandler = signupPresenter;
        boolean termsAccepted = termsCheckBox.isChecked();
        serviceCallbackHandler.view.refreshView();
        String profileId = UserSession.getInstance().userProfile.contentId;
        AcceptTermsRequest acceptTermsRequest = new AcceptTermsRequest(serviceCallbackHandler, profileId, termsAccepted);
        serviceCallbackHandler.currentTask = acceptTermsRequest;
        serviceCallbackHandler.currentRequestId = acceptTermsRequest.startService();
    }

    @Override
    public final ServiceCallback getPresenter() {
        return signupPresenter;
    }

    @Override
    public final void showDisabledError(ValidationException exception) {
    }

    @Override
    public final void onEnd() {
        // Passes null to the base class's showDialog.
        showDialog(null);
    }

    @Override
    public final void showException(Exception ex) {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void onClick(View view) {
        // Register runs the consent check. terms_accept goes back through the router's LOGIN
        // entry.
        if (view.getId() == R.id.btn_register) {
            WalletStepCallback resetPasswordPresenter = termsPresenter;
            boolean acceptTermsAndCondition = consentCheckBox.isChecked();
            try {
                FieldValidator3 fieldValidator = resetPasswordPresenter.context;
                // Throwing sends the message to showRangeError in the catch, so no request starts
                // while the consent box is unchecked.
                if (!acceptTermsAndCondition) {
                    throw new ValidationException(fieldValidator.activity.getString(R.string.msg_check_consent));
                }
                ValidationView view1 = resetPasswordPresenter.listener;
                view1.showRetry();
            } catch (ValidationException e) {
                ValidationView view2 = resetPasswordPresenter.listener;
                view2.showRangeError(e);
            }
        } else if (view.getId() == R.id.terms_accept) {
            // The router needs the activity before handleBackPressed.
            NavigationRouter.initWith((BaseActivity) getActivity());
            NavigationRouter.handleBackPressed("LOGIN", this);
        }
    }

    @Override
    public final void showRequiredError(ValidationException exception) {
    }

    @Override
    public final void showValidationError(ValidationException exception) {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void updateTabColors() {
    }

}
