/*
 * Activation home screen that lets the user choose SMS or email verification, or open the FAQ.
 * onClick creates a VerificationPresenter, starts the chosen verification and saves the channel in
 * the session preferences. The LoginCallback methods then carry the result back. onMessage and
 * onWarning take a masked phone or a saved email and replace this screen with the matching entry
 * fragment. onAuthFailed and onTimeout show and hide a progress dialog. onException turns errors
 * into a dialog. getPresenter returns whichever presenter the most recent click created.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

public final class ActivationFragment extends BaseFragment implements LoginCallback {

    /**
     * Both fragments are rebuilt on every resume and again in the matching callback, so their
     * earlier contents never carry over.
     */
    private SmsActivationFragment smsRequest;
    private ActivationEmailFragment emailRequest;
    /**
     * Stays null until the first button click, so getPresenter returns null before that.
     */
    private VerificationPresenter presenter;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Creates the config loader singleton the first time any screen needs it.
        // ActivityGuard.update(true) runs only on that first creation. The screen view is tracked
        // only when the loader reports its config as loaded.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(Boolean.valueOf(true));
        }
        if(MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Activation/Home");
        }
        return layoutInflater.inflate(R.layout.layout_activation_home, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        TextView viewById = (TextView) getView().findViewById(R.id.txtWarningMessage);
        // Html.fromHtml renders any markup in the header string as styled text instead of showing
        // the tags.
        viewById.setText(Html.fromHtml(getString(R.string.activation_home_header)));
    }

    @Override
    public final void onResume() {
        // Replaces any fragments kept from an earlier visit with blank ones before the screen
        // becomes interactive.
        smsRequest = new SmsActivationFragment(null);
        emailRequest = new ActivationEmailFragment(null);
        TextView view = (TextView) getView().findViewById(R.id.lblLauncherHelpLink);
        view.setText(Html.fromHtml(getString(R.string.link_need_help_top)));
        super.onResume();
    }

    @Override
    protected final void setupActionBar() {
        TextView viewById = (TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.toolbar_title);
        viewById.setText(getString(R.string.headline_activate_account));
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new presenter that replaces the previous one, so callbacks and
        // getPresenter refer to the latest instance.
        presenter = new VerificationPresenter(this, new FieldValidator(getActivity()));
        if (view.getId() == R.id.btn_activate_using_sms) {
            // Starts SMS verification with no argument, then records "SMS" under
            // ACTIVATION_CODE_PREFERENCE; commit() writes synchronously before the click handler
            // returns.
            presenter.startSmsVerification((String) null);
            UserSession.getInstance();
            SharedPreferences.Editor editor = UserSession.prefs.edit();
            editor.putString("ACTIVATION_CODE_PREFERENCE", "SMS");
            editor.commit();

        } else if (view.getId() == R.id.btn_activate_using_email) {
            // The email branch does the same as the SMS branch, storing "EMAIL" under the same key
            // so that only the last choice is kept.
            presenter.startEmailVerification(null);
            UserSession.getInstance();
            SharedPreferences.Editor editor = UserSession.prefs.edit();
            editor.putString("ACTIVATION_CODE_PREFERENCE", "EMAIL");
            editor.commit();
        } else if(view.getId() == R.id.lblLauncherHelpLink) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            String handlerNotification = DirectExpressCleaner.nullValue;
            FaqFragment faqFragment = new FaqFragment();
            // Swaps this fragment for the FAQ screen through the router handler stored under the
            // null key; initWith runs first so the router acts on the current activity.
            NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), this, faqFragment);
        }
    }

    @Override
    public final void onDismiss() {}

    @Override
    public final void onMessage(String simpleUrl) {
        // The incoming string becomes the masked phone shown on the SMS screen. A short toast
        // appears before the router replaces this fragment with the new SMS fragment.
        smsRequest = new SmsActivationFragment(null);
        smsRequest.maskedPhone = simpleUrl;
        Toast.makeText(getActivity(), getString(R.string.activation_sms_http_message) , Toast.LENGTH_SHORT).show();

        NavigationRouter.initWith((BaseActivity) getActivity());
        String handlerNotification = DirectExpressCleaner.nullValue;
        SmsActivationFragment smsActivationFragment = smsRequest;
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), this, smsActivationFragment);
    }

    @Override
    public final void onWarning(String fontFamily) {
        // The incoming string becomes the saved email for the email screen. As with SMS, a toast
        // is shown first, then the router switches fragments.
        emailRequest = new ActivationEmailFragment(null);
        emailRequest.savedEmail = fontFamily;
        Toast.makeText(getActivity(), getString(R.string.activation_email_http_message) , Toast.LENGTH_SHORT).show();
        NavigationRouter.initWith((BaseActivity) getActivity());
        String handlerNotification;
        handlerNotification = DirectExpressCleaner.nullValue;
        ActivationEmailFragment activationEmailFragment = emailRequest;
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null),
                this, activationEmailFragment);
    }

    @Override
    public final void onAuthFailed() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Shows the progress dialog with the registration message; onTimeout hides it again
        // through the same activity.
        activity.showProgressDialog(getString(R.string.dialog_registration_message));
    }

    @Override
    public final void onTimeout() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void onEnd() {
        // The dialog's button uses CancelDialogListener, which only dismisses the host activity's
        // dialog.
        showDialog(new CancelDialogListener(this));
    }

    @Override
    public final void onException(Exception paramException) {
        // Starts with the generic message and a dismiss-only button. Codes 10016, 10019, 15004 and
        // 15009 swap in the server's message. Code 13007 also sets the wallet status to "ACTIVE"
        // and makes the button restart the launcher. Any other ServiceException code goes to
        // showServerError and returns early. For example, code 20000 never reaches the dialog
        // below. Exceptions that are not ServiceException show the generic message.
        String message = getString(R.string.exception_message_oops_something_wrong);
        View.OnClickListener escapeHtmlEntities = new DismissDialogListener3(this);
        if(paramException instanceof ServiceException) {
            ServiceException serviceException = (ServiceException)paramException;
            switch (serviceException.errorCode) {
                case 10016:
                case 10019:
                case 15004:
                case 15009:
                    message = serviceException.getMessage();
                    break;
                case 13007:
                    message = serviceException.getMessage();
                    UserSession.getInstance().setWalletStatus("ACTIVE");
                    escapeHtmlEntities = new RetryClickListener(this);
                    break;
                default:
                    showServerError(serviceException, message, escapeHtmlEntities, null);
                    return;
            }
        }
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.dialgo_oops_title), message, escapeHtmlEntities);
    }

    @Override
    public final void onLogout() {}

    @Override
    public final void onBegin() {}

    @Override
    public final void onSuccess(ValidationException paramResponse) {}

    @Override
    public final void onHide() {}

    @Override
    public final void onReply(ValidationException paramContentDescriptor) {}

    @Override
    protected final void clearFields() {}

    @Override
    public final void onResponse(ValidationException paramString) {}

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }
}
