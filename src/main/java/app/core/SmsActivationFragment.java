/*
 * Screen where the user types the six-digit activation code sent by SMS. onActivityCreated calls
 * setupViews, which creates the VerificationPresenter, fills the phone hint and prepares the code
 * field. The login button or the keyboard action then sends the code to the presenter, tagged SMS.
 * As a LoginCallback the fragment receives results through hooks such as onResponse, onException
 * and onEnd, which set field errors or show dialogs. The resend link and onDismiss replace this
 * fragment through NavigationRouter.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

/**
 *  Activation via SMS fragment
 */

@SuppressLint({ "ValidFragment" })
public class SmsActivationFragment extends BaseFragment implements LoginCallback {
    private VerificationPresenter presenter;
    private InputField codeInput;
    // Holds the constructor argument; setupViews prefills the code field with it when isValidCode
    // accepts it.
    public String mobileNumber;
    private TextView hintView;
    // Phone number for the hint and the resend screen; it is null until first set and empty when
    // the session has none.
    String maskedPhone;

    public SmsActivationFragment(String ssn) {
        this.mobileNumber = ssn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The screen is tracked only once the shared config is loaded; creating the loader also
        // flags ActivityGuard.
        if(MobileConfigLoader.instance==null){
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(Boolean.valueOf(true));
        }
        if(MobileConfigLoader.instance.configLoaded){
            Analytics.trackScreen("Activation/BySMS");
        }
        return inflater.inflate(R.layout.activation_by_sms_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    public final void setupViews(){
        // Each call creates a new presenter, replacing the one that getPresenter returns.
        presenter = new VerificationPresenter(this, new FieldValidator(getActivity()));
        View v = getView();
        ((TextView) v.findViewById(R.id.resendSms)) .setText(Html.fromHtml(getString(R.string.title_didnot_receive_activation_code)));
        ((TextView)getView().findViewById(R.id.title)).setText(Html.fromHtml(getString(R.string.activation_label)));

        hintView = (TextView) v.findViewById(R.id.sendMobileNumber);
        // A phone number set earlier is reused; otherwise it comes from the session account. With
        // no number the placeholder is empty, and ' - ' is removed so that no stray separator
        // shows.
        if (maskedPhone == null){
            if(UserSession.getInstance().account.mobileNumber == null){
                maskedPhone = "";
                hintView.setText(Html.fromHtml(getString(R.string.body_confirm_mobile_number_activation_new,maskedPhone).replace(" - ", "")));
            } else {
                maskedPhone = UserSession.getInstance().account.mobileNumber;
                hintView.setText(Html.fromHtml(getString(R.string.body_confirm_mobile_number_activation_new,ViewItem.formatPhoneNumber(maskedPhone))));
            }
        } else {
            hintView.setText(Html.fromHtml(getString(R.string.body_confirm_mobile_number_activation_new,ViewItem.formatPhoneNumber(maskedPhone))));
        }

        codeInput = (InputField) v.findViewById(R.id.code);
        codeInput.setMaxLength(6);
        codeInput.editText.setCustomSelectionActionModeCallback(new SelectionCallback(codeInput));
        // The key is labelled action_go but sends IME_ACTION_NEXT, which EditorDoneListener turns
        // into a login click.
        codeInput.setImeActionLabel(getString(R.string.action_go), EditorInfo.IME_ACTION_NEXT);
        codeInput.editText.setOnEditorActionListener(new EditorDoneListener());

        // Null counts as valid and leaves the field empty with no error; a valid code is
        // prefilled; anything else shows the validation error at once.
        if (isValidCode(mobileNumber) ) {
            codeInput.setText(mobileNumber);
        } else {
            codeInput.setError(getString(R.string.input_validation_activation_code));
        }
    }

    /*
     * Refreshes the mobile number hint when the fragment becomes visible
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible the hint is rebuilt from the session, overwriting any earlier
        // maskedPhone.
        if (!hidden) {
            if (UserSession.getInstance().account.mobileNumber != null) {
                maskedPhone = UserSession.getInstance().account.mobileNumber;
                hintView.setText(Html.fromHtml(getString(R.string.body_confirm_mobile_number_activation_new,ViewItem.formatPhoneNumber(maskedPhone))));
            } else {
                maskedPhone = "";
                hintView.setText(Html.fromHtml(getString(R.string.body_confirm_mobile_number_activation_new,maskedPhone).replace(" - ", "")));
            }
        }
    }

    // Example: '012345' parses and has six characters, so it is accepted; '12345' fails the length
    // check; '12a456' fails to parse. A sign passes parseInt, so '-12345' is accepted.
    private static boolean isValidCode(String sms) {
        if(sms == null)
            return true;

        try {
            Integer.parseInt(sms);
        } catch (Exception e) {
            return false;
        }
        return  sms.length() == 6;
    }

    @Override
    public void onClick(View targetView) {
        if (targetView.getId() == R.id.login) {
            // The typed text is sent as it is; no length check happens here.
            presenter.verifyCredentials(codeInput.editText.getText().toString(), "SMS");
        }else if (targetView.getId() == R.id.resendSms) {
            NavigationRouter.initWith((BaseActivity)getActivity());
            String routeKey = DirectExpressCleaner.nullValue;
            // The resend screen gets maskedPhone, which may be empty. The router is bound to the
            // activity first, and its handler is looked up under a null key.
            BaseFragment3 resend=new BaseFragment3(maskedPhone);
            NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), this, resend);
        }
    }
    @Override
    public final void onMessage(String message) {
    }
    @Override
    public final void onWarning(String message) {
    }
    @Override
    public final void onDismiss() {
        // Returns to the welcome screen the same way the resend link navigates.
        NavigationRouter.initWith((BaseActivity)getActivity());
        String routeKey = DirectExpressCleaner.nullValue;
        WelcomeFragment welcome=new WelcomeFragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), this, welcome);
    }
    @Override
    public final void onLogout() {}
    @Override
    public final void onBegin() {
    }
    @Override
    public final void onHide() {
    }
    @Override
    protected final void clearFields() {
        // ActivityCancelListener calls this when a dialog is cancelled, just before the
        // presenter's onCancelled.
        codeInput.setText("");
    }
    @Override
    public final void onAuthFailed() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.auth_failed));
    }
    @Override
    public final void onTimeout() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }
    @Override
    public final void onSuccess(ValidationException e) {
    }
    @Override
    public final void onReply(ValidationException e) {
    }
    @Override
    public final void onResponse(ValidationException e) {
        // Validation errors show on the code field instead of in a dialog.
        codeInput.setError(e.getMessage());
    }
    @Override
    protected final void setupActionBar(){
        ((BaseActivity)getActivity()).getActionBar().setCustomView(R.layout.actionbar_subheader_layout);
        TextView tittle = (TextView)getActivity().getActionBar().getCustomView().findViewById(R.id.subheader_title);
        tittle.setText(R.string.action_bar_activate_wallet);
    }

    @Override
    public final void onException(Exception e) {
        // Defaults for non-service exceptions: the generic message, with FragmentDismissListener3
        // on the button.
        String message = getString(R.string.msg_error_service);
        View.OnClickListener listener = new FragmentDismissListener3(this);

        // Codes 10003, 10017 and 10019 show the server's message. Other service codes go to
        // showServerError and return without this dialog. Any other exception gets the generic
        // service error.
        if (e instanceof ServiceException) {
            ServiceException se = (ServiceException) e;
            switch (se.errorCode) {
                case 10003:
                    message = se.getMessage();
                    break;
                case 10017:
                case 10019:
                    message = se.getMessage();
                    break;
                // Also shows the server's message, but first stores ACTIVE as the wallet status in
                // session and preferences, and swaps the button listener for
                // LoginRedirectListener.
                case 13007:
                    message = se.getMessage();
                    UserSession.getInstance().setWalletStatus("ACTIVE");
                    listener = new LoginRedirectListener(this);
                    break;
                default:
                    showServerError(se, message, listener, null);
                    return;
            }
        }

        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.input_failed), message, listener);
    }
    @Override
    public final void onEnd() {
        showDialog(new ActivityDismissListener(this));
    } 

    @Override
    public final ServiceCallback getPresenter() {return presenter;}

    /**
     * Edit text submit listener
     */
    final class EditorDoneListener implements TextView.OnEditorActionListener {
        private SmsActivationFragment fragment;
        EditorDoneListener() {
            fragment = SmsActivationFragment.this;
        }

        @Override
        public final boolean onEditorAction(TextView v, int id, KeyEvent event) {
            // Only IME_ACTION_NEXT, the action set in setupViews, is consumed; other actions
            // return false so default handling goes on.
            if (id == EditorInfo.IME_ACTION_NEXT) {
                ((Button) fragment.getView().findViewById(R.id.login))
                        .performClick();
                return true;
            }
            return false;
        }
    }
}
