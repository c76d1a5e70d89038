/*
 * Shows the screen where a user types a six-digit code received by email to activate the account.
 * onActivityCreated calls setupViews, which builds a VerificationPresenter, writes the stored or
 * session email into the message and fills the code field when initialCode passes isValidCode.
 * Submitting by the button or by the keyboard action sends the code to the presenter with the
 * "EMAIL" method. The presenter then answers through the LoginCallback methods, which show
 * progress, field errors or error dialogs. The resend link and onDismiss both leave through
 * NavigationRouter, and the resend screen receives savedEmail.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

@SuppressLint({"ValidFragment"})
public class ActivationEmailFragment extends BaseFragment implements LoginCallback {
    // Email shown in the message and handed to the resend screen; null until setupViews or
    // onHiddenChanged fills it from the session, and set to an empty string when the session has
    // no email.
    String savedEmail;
    private InputField codeInput;
    private VerificationPresenter presenter;
    private TextView messageView;
    // Code given to the constructor; it reaches the field only when isValidCode accepts it, and
    // when it is null no required-code error is set.
    public String initialCode;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // MobileConfigLoader is created on first use. The screen is tracked only when its flag is enabled.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.markCreated(Boolean.valueOf(true));
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Activation/ByEmail");
        }
        return layoutInflater.inflate(R.layout.activation_by_email, viewGroup, false);
    }

    @Override
    protected final void setupActionBar() {
        ((BaseActivity) getActivity()).getActionBar().setCustomView(R.layout.actionbar_title);
        ((TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.actionbar_title_text)).setText(R.string.title_activate_by_email);
    }

    // The code arrives through this constructor rather than a no-argument one, which the
    // ValidFragment lint suppression on the class covers.
    public ActivationEmailFragment(String str) {
        this.initialCode = str;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // setupViews reads getView(), so it has to run after onCreateView has returned the
        // inflated layout.
        setupViews();
    }

    public final void setupViews() {
        // A new presenter is built each time the views are set up, and getPresenter returns this
        // instance.
        this.presenter = new VerificationPresenter(this, new FieldValidator(getActivity()));
        View view = getView();
        ((TextView) view.findViewById(R.id.activation_email_resend)).setText(Html.fromHtml(getString(R.string.link_resend_email_code)));
        this.messageView = (TextView) view.findViewById(R.id.activation_email_message);
        // An email kept from an earlier setup wins over the session email.
        if (this.savedEmail == null) {
            if (UserSession.getInstance().account.email == null) {
                this.savedEmail = "";
                // With no email the formatted text has every " - " removed; with an email the text
                // is shown unchanged.
                this.messageView.setText(Html.fromHtml(getString(R.string.body_confirm_email_activation, this.savedEmail).replace(" - ", "")));
            } else {
                this.savedEmail = UserSession.getInstance().account.email;
                this.messageView.setText(Html.fromHtml(getString(R.string.body_confirm_email_activation, this.savedEmail)));
            }
        } else {
            this.messageView.setText(Html.fromHtml(getString(R.string.body_confirm_email_activation, this.savedEmail)));
        }
        this.codeInput = (InputField) view.findViewById(R.id.activation_email_code);
        // Six characters matches the length isValidCode requires of a prefilled code.
        this.codeInput.setMaxLength(6);
        this.codeInput.editText.setCustomSelectionActionModeCallback(new SelectionCallback(this.codeInput));
        // The label and ImeSubmitListener both use action id 5, so that keyboard key submits the
        // code.
        this.codeInput.setImeActionLabel(getString(R.string.action_activate), 5);
        this.codeInput.editText.setOnEditorActionListener(new ImeSubmitListener());
        // Example: "123456" fills the field, while "12ab56" or "12345" sets the required-code
        // error instead.
        if (isValidCode(this.initialCode)) {
            this.codeInput.setText(this.initialCode);
        } else {
            this.codeInput.setError(getString(R.string.activation_code_required));
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Each time the fragment is shown again the email is reloaded from the session, unlike
        // setupViews, which keeps an earlier savedEmail.
        if (!z) {
            if (UserSession.getInstance().account.email != null) {
                this.savedEmail = UserSession.getInstance().account.email;
                this.messageView.setText(Html.fromHtml(getString(R.string.body_confirm_email_activation, this.savedEmail)));
            } else {
                this.savedEmail = "";
                this.messageView.setText(Html.fromHtml(getString(R.string.body_confirm_email_activation, this.savedEmail).replace(" - ", "")));
            }
        }
    }

    // A missing code passes; a given one must be a six-digit number
    private static boolean isValidCode(String str) {
        if (str == null) {
            return true;
        }
        try {
            // Integer.parseInt accepts a leading sign, so "+12345" is also six characters long and
            // passes.
            Integer.parseInt(str);
        } catch (Exception e) {
            return false;
        }
        if (str.length() == 6) {
            return true;
        }
        return false;
    }

    @Override
    protected final void clearFields() {
        // Empties only the code field; savedEmail and the message text stay as they are.
        this.codeInput.setText("");
    }

    @Override
    public final ServiceCallback getPresenter() {
        return this.presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activation_email_submit) {
            // The field text goes to the presenter without any check here, together with the
            // "EMAIL" method name.
            this.presenter.verifyCredentials(this.codeInput.editText.getText().toString(), "EMAIL");
        } else if (view.getId() == R.id.activation_email_resend) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            String str = DirectExpressCleaner.nullValue;
            // The resend screen gets savedEmail, which setupViews has set to the session email or
            // to "".
            BaseFragment3 resendFragment = new BaseFragment3(this.savedEmail);
            NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), this, resendFragment);
        }
    }

    @Override
    public final void onException(Exception exception) {
        // The default message and dismiss listener apply to exceptions that are not
        // ServiceException.
        String string = getString(R.string.default_error_message);
        View.OnClickListener dismissClickListener9 = new DismissClickListener9(this);
        // Only the server codes listed below get their own message in the shared dialog; 13007
        // also sets the wallet status to "ACTIVE" and swaps the dismiss listener for
        // DialogLogoutListener.
        if (exception instanceof ServiceException) {
            ServiceException serverException = (ServiceException) exception;
            switch (serverException.errorCode) {
                case 10003:
                case 10017:
                case 10019:
                case 15004:
                case 15009:
                    string = serverException.getMessage();
                    break;
                case 13007:
                    string = serverException.getMessage();
                    UserSession.getInstance().setWalletStatus("ACTIVE");
                    dismissClickListener9 = new DialogLogoutListener(this);
                    break;
                default:
                    // Any other server code goes to showServerError and returns, so the dialog at
                    // the end is not shown as well.
                    showServerError(serverException, string, dismissClickListener9, null);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), string, dismissClickListener9);
    }

    @Override
    public final void onSuccess(ValidationException validationException) {
    }

    @Override
    public final void onLogout() {
    }

    @Override
    public final void onEnd() {
    }

    @Override
    public final void onReply(ValidationException validationException) {
    }

    // Shows the activating progress dialog, which onTimeout hides again.
    @Override
    public final void onAuthFailed() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_activating));
    }

    @Override
    public final void onResponse(ValidationException validationException) {
        // Validation messages appear on the code field itself rather than in a dialog.
        this.codeInput.setError(validationException.getMessage());
    }

    @Override
    public final void onHide() {
        showDialog(new DialogDismissListener(this));
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onTimeout() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void onMessage(String str) {
    }

    @Override
    public final void onWarning(String str) {
    }

    @Override
    public final void onDismiss() {
        // Dismissing leaves the activation flow for a new WelcomeFragment.
        NavigationRouter.initWith((BaseActivity) getActivity());
        String str = DirectExpressCleaner.nullValue;
        WelcomeFragment welcomeFragment = new WelcomeFragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), this, welcomeFragment);
    }

    final class ImeSubmitListener implements TextView.OnEditorActionListener {
        /**
         * Holds the outer fragment so the listener can find the submit button in its view.
         */
        private ActivationEmailFragment fragment = ActivationEmailFragment.this;

        @Override
        public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // The keyboard action submits the code like the submit button
            if (i == 5) {
                ((Button) this.fragment.getView().findViewById(R.id.activation_email_submit)).performClick();
                // Returning true marks action 5 as consumed; any other action returns false and
                // keeps the default handling.
                return true;
            }
            return false;
        }
    }
}
