/*
 * Drives the passcode login screen. onCreateView makes sure the shared config loader exists before
 * reading it for analytics, and onActivityCreated fills the wallet-status texts and wires the PIN
 * field. A login click, made directly or through the keyboard's done action, builds a fresh
 * WalletStatusChecker, validates the passcode and hands it on. submitPasscode then passes the
 * entered text to that checker's startFlow, and handleLoginError resets the field and picks which
 * alert to show. Every navigation method calls NavigationRouter.initWith with the host activity
 * before it dispatches through a named handler, and every cast assumes the host is a BaseActivity.
 */
package app.core;

import android.content.pm.PackageManager;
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
import com.velviria.directexpress.activity.ForgotPasscodeActivity;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.ResetPasscodeActivity;
import com.velviria.directexpress.common.BaseActivity;

public final class LoginFragment extends BaseFragment implements FragmentListener, StringResultCallback {

    String supportPhone;
    private TextView passcodeEditor;
    private PinEntryView passcodeInput;
    /**
     * Null until the first login click in onClick. submitPasscode and getPresenter both read it,
     * so submitPasscode depends on such a click having happened first.
     */
    private WalletStatusChecker presenter;
    private FocusTriggerListener textWatcher = new FocusTriggerListener(this);
    /**
     * Number handed to PermissionHelper.callPhone once permission request 1001 comes back granted.
     */
    String pendingPath;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The loader is created lazily, and the activity guard is marked active only when this
        // fragment creates it. Later view creations find the instance and leave the guard as it
        // is.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(true);
        }

        // The screen view is reported only if the loader says its config has already loaded.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("LoginPage");
        }

        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().getActionBar().hide();

        View rootView = getView();
        TextView walletInfo = rootView.findViewById(R.id.walletInfo);
        TextView phoneView = rootView.findViewById(R.id.phoneView);
        TextView walletSummary = rootView.findViewById(R.id.walletSummary);
        TextView logoutLink = rootView.findViewById(R.id.logoutLink);

        walletSummary.setText(Html.fromHtml(getString(R.string.locked_wallet_description)));

        // cached wallet status, loaded from preferences on first use
        UserSession session = UserSession.getInstance();
        String walletStatus;
        // Prefers the in-memory session value and falls back to the WALLET_STATUS preference,
        // copying that into the session so later calls skip the preference read. A missing
        // preference gives null, which takes the non-locked branch below.
        if (session.walletStatus != null) {
            walletStatus = session.walletStatus;
        } else {
            walletStatus = UserSession.prefs.getString("WALLET_STATUS", null);
            session.walletStatus = walletStatus;
        }

        if ("LOCKED".equals(walletStatus)) {
            walletInfo.setText(getResources().getString(R.string.wallet_locked));
            getResources();
            supportPhone = "1-800-555-0100";
            String walletSupportText = getResources().getString(R.string.wallet_locked_support, supportPhone);
            // Finds where the number sits inside the formatted text so that only that span becomes
            // clickable. For example, if it starts at index 20, the span runs from 20 to 34,
            // because the number is 14 characters long.
            int start = walletSupportText.indexOf(supportPhone);
            int end = start + supportPhone.length();
            setClickableText(walletSupportText, phoneView, start, end, new CallClickListener(this));
            phoneView.setVisibility(View.VISIBLE);
        } else {
            walletInfo.setText(getResources().getString(R.string.wallet_unknown));
            phoneView.setVisibility(View.GONE);
        }

        logoutLink.setText(Html.fromHtml(getString(R.string.faq)));
        logoutLink.setVisibility(View.VISIBLE);

        passcodeEditor = rootView.findViewById(R.id.txtLoginPassword);
        passcodeInput = rootView.findViewById(R.id.txtUserPassword);
        setupPinField(passcodeInput, passcodeEditor, textWatcher, null, null);
        passcodeEditor.setImeActionLabel(getString(R.string.login_key), EditorInfo.IME_ACTION_DONE);
        // The done key is labelled with the login string and handled by ImeActionListener, which
        // clicks the login button.
        passcodeEditor.setOnEditorActionListener(new ImeActionListener());
    }

    @Override
    public final void navigateToHome() {
        // initWith is given the current activity before the handler is looked up by name, the same
        // order every navigation method here follows.
        NavigationRouter.initWith((BaseActivity) getActivity());
        BaseActivity context = (BaseActivity) getActivity();
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LOGIN"), context, HomeActivity.class);
    }

    @Override
    public final void showProgress() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_wait));
    }

    @Override
    public final void hideProgress() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void showValidationError(ValidationException validationError) {
        passcodeInput.setError(validationError.getMessage());
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.login) {
            // A new checker is built on every login click and replaces any earlier one;
            // submitPasscode and getPresenter later use it.
            presenter = new WalletStatusChecker(this, new ActivityHolder(getActivity()));
            WalletStatusChecker checker = presenter;
            String passcode = passcodeInput.getPinText().toString();
            try {
                ActivityHolder holder = checker.settings;
                // An empty passcode gives the required message, and a non-empty one shorter than
                // four characters, such as 123, gives the too-short message. Both are caught below
                // and sent to showValidationError, which sets the text as the PIN field's error.
                if (passcode == null || passcode.isEmpty()) {
                    throw new ValidationException(holder.activity.getString(R.string.passcode_required));
                }
                if (passcode.length() < 4) {
                    throw new ValidationException(holder.activity.getString(R.string.passcode_too_short));
                }
                // Only a passcode of four or more characters reaches this call.
                checker.ui.submitPasscode();
            } catch (ValidationException validationError) {
                checker.ui.showValidationError(validationError);
            }
        } else if (view.getId() == R.id.walletSummary) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            BaseActivity context = (BaseActivity) getActivity();
            NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("FORGOT_PASSCODE"), context, ForgotPasscodeActivity.class);
        } else if (view.getId() == R.id.logoutLink) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            FaqFragment fragment = new FaqFragment();
            NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("LAUNCHER"), this, fragment);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Hides the action bar again each time the fragment is shown after being hidden, as
        // onActivityCreated does on first display.
        if (hidden == false) {
            getActivity().getActionBar().hide();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void submitPasscode() {
        String password = passcodeInput.getPinText().toString();
        // Reads the PIN again instead of reusing the value validated in onClick, and relies on
        // presenter having been set by that click.
        presenter.startFlow(password);
    }

    @Override
    protected final void setupActionBar() {
    }

    @Override
    public final void loadWallet() {
        showDialog(new WalletDialogListener(this));
    }

    @Override
    public final void handleLoginError(Exception exception) {
        // The field is emptied and unfocused before any dialog appears, so the failed passcode
        // does not stay in place.
        passcodeInput.setText("");
        passcodeInput.clearFocus();
        String message = getString(R.string.service_unavailable);

        ErrorDialogListener dismissListener = new ErrorDialogListener(this);
        // Example: a ServiceException with code 10004 takes its own message and falls through to
        // the alert, while code 10001 goes to showServerError and returns.
        if (exception instanceof ServiceException) {
            ServiceException serverException = (ServiceException) exception;
            // Codes 10000 and 10004 show the server's own text; other server codes go to
            // showServerError and skip the alert below; other exceptions show the generic
            // message.
            switch (serverException.errorCode) {
                case 10004:
                case 10000: {
                    message = serverException.getMessage();
                    break;
                }
                default: {
                    showServerError(serverException, message, dismissListener, this);
                    return;
                }
            }
        }

        ((BaseActivity) getActivity()).
                showMessageDialog(getString(R.string.request_fail_title), message, dismissListener);
    }

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }

    @Override
    public final void onSessionEnd() {
    }

    @Override
    protected final void clearFields() {
        passcodeInput.setText("");
        passcodeInput.clearFocus();
    }

    @Override
    public final void openHelp() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        TermsFragment fragment = new TermsFragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("LOGIN"), this, fragment);
    }

    @Override
    public final void openTerms() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        TermsFragment fragment = new TermsFragment();
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("LOGIN"), this, fragment);
    }

    @Override
    public final void onFailure(String errorMessage) {
        passcodeInput.setError(errorMessage);
    }

    @Override
    public final void onSuccess(String result) {
    }

    @Override
    public final void openResetPasscode() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        BaseActivity context = (BaseActivity) getActivity();
        NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("RESET_PASSCODE"), context, ResetPasscodeActivity.class);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001: {
                // Dials only when at least one result exists and the first one is granted. An
                // empty result array, which Android delivers when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.callPhone(getActivity(), pendingPath);
                } else {
                    PermissionHelper.showPermissionDenied(getActivity());
                }
                break;
            }
        }
    }

    /**
     * Turns the keyboard's done action into a click on the login button, so the validation in
     * onClick runs. Any other action returns false and keeps its default handling.
     */
    final class ImeActionListener implements TextView.OnEditorActionListener {

        private LoginFragment owner;

        ImeActionListener() {
            owner = LoginFragment.this;
        }

        @Override
        public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ((Button) owner.getView().findViewById(R.id.login)).performClick();
                return true;
            }
            return false;
        }
    }
}
