/*
 * Runs step 3 of registration: a terms text with two styled spans and two checkboxes. The continue
 * button requires the terms box to be checked, then builds a RegistrationRequest from the earlier
 * steps' data and the contact opt-in flag. The presenter is created in onActivityCreated, so every
 * click and callback path assumes the view has been created first. showException turns server
 * error codes into a dialog or hands them to the base error handling. Navigation back to step 1,
 * to the launcher or to activation goes through NavigationRouter handlers looked up by name.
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
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

public final class TermsFragment2 extends TabColorFragment implements ValidationView {
    /**
     * Null until onActivityCreated, so onClick and showRetry depend on that lifecycle step having
     * run.
     */
    private WalletStepCallback presenter;
    private CheckBox termsCheckBox;
    private CheckBox contactCheckBox;
    /**
     * This value and listener are only passed on, unchanged, to the RegistrationRequest built in
     * showRetry.
     */
    private TextBundle5 registrationInfo;
    private TextSextet listener;

    public TermsFragment2(TextBundle5 registrationInfo, TextSextet listener) {
        this.registrationInfo = registrationInfo;
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the shared MobileConfigLoader on first use; the step is tracked only once its
        // config has loaded.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.guard(Boolean.valueOf(true));
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.track("Registration/Step3");
        }
        return inflater.inflate(R.layout.registration_step3_screen, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RelativeLayout activationBottom = (RelativeLayout) getView().findViewById(R.id.activation_bottom_view);
        activationBottom.setVisibility(View.GONE);
        TextView title = (TextView) getView().findViewById(R.id.title_registration_step3);
        title.setText(Html.fromHtml(getString(R.string.registration_step3_title)));
        String str = getString(R.string.registration_step3_terms_text);
        String str2 = getString(R.string.registration_step3_terms);
        String str3 = getString(R.string.registration_step3_contact);
        // Both phrases must occur in the full text, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Example: terms phrase at 10 with length 12 gives the
        // span 10..22.
        int start = str.indexOf(str2);
        int end2 = str.indexOf(str3);
        SpannableString span = new SpannableString(str);
        span.setSpan(new UnderlineSpan(), start, str2.length() + start, 0);
        span.setSpan(new RegisterOptOutSpan(this), start, str2.length() + start, 0);
        getResources();
        span.setSpan(new ForegroundColorSpan(-9260418), start, str2.length() + start, 0);
        // The contact span runs from its phrase to the end of the whole text, not just over the
        // phrase's length; a phrase at 40 in a 60-character text covers 40..60.
        span.setSpan(new UnderlineSpan(), end2, str.length(), 0);
        span.setSpan(new RegisterOptInSpan(this), end2, str.length(), 0);
        getResources();
        span.setSpan(new ForegroundColorSpan(-9260418), end2, str.length(), 0);
        TextView message = (TextView) getView().findViewById(R.id.terms_contact_text);
        message.setText(span);
        // Without a movement method the TextView would not deliver taps to the span objects set
        // above.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        Activity activity = getActivity();
        FieldValidator3 repo = new FieldValidator3(activity);
        this.presenter = new WalletStepCallback(repo, this);
        this.termsCheckBox = (CheckBox) getView().findViewById(R.id.terms_checkbox);
        this.contactCheckBox = (CheckBox) getView().findViewById(R.id.terms_contact_me_checkbox);
    }

    @Override
    public final void showServerError(ServiceException e, String str, View.OnClickListener onClickListener, StringResultCallback stringResultCallback) {
        super.showServerError(e, str, onClickListener, stringResultCallback);
    }

    @Override
    public final void onClick(View view) {
        // An unchecked terms box throws a ValidationException carrying a localized message. It is
        // caught at once and shown through the presenter's listener, so the exception only routes
        // the error.
        if (view.getId() == R.id.terms_continue_button) {
            WalletStepCallback presenter = this.presenter;
            boolean termsCheckBoxChecked = this.termsCheckBox.isChecked();
            try {
                FieldValidator3 context = presenter.context;
                if (termsCheckBoxChecked) {
                    presenter.listener.showRetry();
                } else {
                    throw new ValidationException(context.activity.getString(R.string.registration_step3_terms_required_error));
                }
            } catch (ValidationException e) {
                presenter.listener.showRangeError(e);
            }
        }
        // Back returns to the launcher activity through the LAUNCHER handler.
        if (view.getId() == R.id.terms_back_button) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            BaseActivity act = (BaseActivity) getActivity();
            NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), act, LauncherActivity.class);
        }
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (!z) {
            TextView title = (TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.general_actionbar_title);
            title.setText(getString(R.string.registration));
        }
    }

    @Override
    protected final void setupActionBar() {
        TextView title = (TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.general_actionbar_title);
        title.setText(getString(R.string.registration));
    }

    @Override
    public final void showSaved() {
        // showSaved and onBegin do the same thing: both replace this fragment with
        // RegistrationStep1Fragment through the REGISTER handler.
        NavigationRouter.initWith((BaseActivity) getActivity());
        RegistrationStep1Fragment fragment = new RegistrationStep1Fragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), this, fragment);
    }

    @Override
    public final void refreshView() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Shows a blocking progress dialog; clearErrors hides it again.
        activity.showProgressDialog(getString(R.string.activation_wait));
    }

    @Override
    public final void clearErrors() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.hideProgressDialog();
    }

    @Override
    public final void showException(Exception e) {
        // Used for non-server exceptions, and kept for server codes that no branch below handles.
        String errorMessage = getString(R.string.term_service_confirm);
        View.OnClickListener retryListener = new RegisterDialogClickListener(this, this);
        if (e instanceof ServiceException) {
            ServiceException serverException = (ServiceException) e;
            int errorCode = serverException.errorCode;
            // Codes 19000–19999 take the server message but are not listed in the switch. For
            // example, 19005 reaches the default branch and is passed to showServerError with the
            // server text and the retry listener.
            if (errorCode >= 19000 && errorCode <= 19999) {
                errorMessage = serverException.getMessage();
            }
            switch (errorCode) {
                case 10000:
                case 10002:
                case 14003:
                case 14004:
                case 15004:
                case 15009:
                case 15011:
                    errorMessage = serverException.getMessage();
                    break;
                // These codes show the server message, and the dialog button leads to the launcher
                // instead of retrying.
                case 10001:
                case 10014:
                case 10018:
                case 11002:
                    errorMessage = serverException.getMessage();
                    retryListener = new LauncherNavigateClickListener(this);
                    break;
                default:
                    super.showServerError(serverException, errorMessage, retryListener, (StringResultCallback) null);
                    return;
            }
        }

        // Reached by listed server codes and by any exception that is not a ServiceException,
        // which keeps the default message and retry listener.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showMessageDialog(getString(R.string.retry),
                errorMessage, retryListener);
    }

    @Override
    public final ServiceCallback getPresenter() {
        return this.presenter;
    }

    @Override
    public final void onBegin() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        RegistrationStep1Fragment fragment = new RegistrationStep1Fragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), this, fragment);
    }

    @Override
    public final void showDisabledError(ValidationException e) {
    }

    @Override
    public final void showSuccess() {
    }

    @Override
    protected final int getSelectedTab() {
        // Index of the tab this step highlights in the base fragment.
        return 3;
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void hideLoading() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        BaseActivity act = (BaseActivity) getActivity();
        // Moves on to ActivationActivity through the REGISTER handler.
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("REGISTER"), act, ActivationActivity.class);
    }

    @Override
    public final void onEnd() {
        showDialog(new RegisterClickListener(this, this));
    }

    @Override
    public final void showRetry() {
        WalletStepCallback presenter = this.presenter;
        TextBundle5 holder = this.registrationInfo;
        TextSextet request = this.listener;
        // The contact opt-in is read at send time, so changes made after pressing continue are
        // included.
        boolean isChecked = this.contactCheckBox.isChecked();
        presenter.listener.refreshView();
        // The request is kept on the presenter, and the value returned by startService is stored
        // as its inputValue.
        presenter.walletInfo = new RegistrationRequest(presenter, holder, request, isChecked);
        presenter.inputValue = presenter.walletInfo.startService();
    }

    /**
     * This and the other empty overrides mean those validation events leave this screen unchanged.
     */
    @Override
    public final void showFieldError(ValidationException e) {
    }

    @Override
    public final void showEmptyFieldError(ValidationException e) {
    }

    @Override
    public final void showFormatError(ValidationException e) {
    }

    @Override
    public final void showMismatchError(ValidationException e) {
    }

    @Override
    public final void showRequiredError(ValidationException e) {
    }

    @Override
    public final void showInvalidAnswerError(ValidationException e) {
    }

    @Override
    public final void showDuplicateError(ValidationException e) {
    }

    @Override
    public final void showRangeError(ValidationException e) {
        // Range errors, including a missing terms acceptance, appear as a short toast with the
        // exception message.
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showValidationError(ValidationException e) {
    }

    @Override
    public final void showWarning(ValidationException e) {
    }

    @Override
    public final void showLengthError(ValidationException e) {
    }

    @Override
    public final void showUnexpectedError(Exception e) {
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final void navigateNext() {
    }

    @Override
    public final void updateTabColors() {
    }

    @Override
    public final void resetForm() {
    }

    @Override
    public final void onValidationSuccess() {
    }

    @Override
    public final void showNoChanges() {
    }

    @Override
    public final void enableSubmit() {
    }

    @Override
    public final void showMatchSuccess() {
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void disableSubmit() {
    }

    @Override
    public final void showDefaultState() {
    }

    @Override
    public final void showCancelled() {
    }

    @Override
    public final void dismissDialog() {
    }
}
