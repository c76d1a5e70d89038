/*
 * Resends an activation code from one input field that starts out filled with the address the
 * screen was made with. On submit, the trimmed input picks e-mail or SMS by whether it holds an @.
 * With no public key in UserSession, the presenter's start methods take over; otherwise the
 * presenter's service checks the input and a SendActivationCodeTask is started. The presenter
 * callbacks put errors on the field, close the screen with a toast once a reply arrives, or show
 * an error dialog. presenter and inputLayout are only set in onActivityCreated, so clicks and
 * callbacks rely on it having run.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Resend screen of the activation code: shows where the code went (the e-mail address or the
 * mobile number it was opened with) and sends a new code there through VerificationPresenter.
 */
public final class BaseFragment3 extends BaseFragment implements LoginCallback {
    VerificationPresenter presenter;
    InputField inputLayout;
    private String address;

    public BaseFragment3(String address) {
        this.address = address;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resend_code, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new VerificationPresenter(this, new FieldValidator(getActivity()));
        inputLayout = (InputField) getView().findViewById(R.id.resend_address);
        // A null address shows as an empty field; only a non-null address with an @ gets the
        // e-mail focus check.
        inputLayout.setText(address == null ? "" : address);
        // an e-mail address is checked when the field loses focus by SearchFocusListener, a number by FocusValidator
        inputLayout.setCustomOnFocusChangeListener(address != null && address.contains("@")
                ? new SearchFocusListener(this) : new FocusValidator(this));
    }

    /**
     * An address with an @ is an e-mail address; anything else is a mobile number. The code goes out
     * again through SendActivationCodeTask; without a public key (e.g. after a launch by link) the
     * presenter fetches one and sends the code as the first screen does.
     */
    @Override
    public final void onClick(View view) {
        // Clicks on any other view are ignored.
        if (view.getId() == R.id.resend_submit) {
            String value = inputLayout.editText.getText().toString().trim();
            boolean email = value.contains("@");
            // On this path dashes are dropped from a number before it is handed on, and this
            // method does no checking of its own.
            if (UserSession.getInstance().getPublicKey() == null) {
                if (email) {
                    presenter.startEmailVerification(value);
                } else {
                    presenter.startSmsVerification(value.replace("-", ""));
                }
                return;
            }
            // A ValidationException from either check puts its message on the field and returns
            // before anything is sent or a dialog is shown.
            try {
                if (email) {
                    presenter.service.checkEmail(value);
                } else {
                    // Dashes are removed before the check, so 555-123-4567 is checked and sent as
                    // 5551234567.
                    value = value.replace("-", "");
                    presenter.service.checkPhone(value);
                }
            } catch (ValidationException e) {
                inputLayout.setError(e.getMessage());
                return;
            }
            // The method is stored on the presenter first because the task below is built from it.
            presenter.verificationMethod = email ? "EMAIL" : "SMS";
            // Called here only for its effect of showing the sending-code progress dialog;
            // onTimeout hides it.
            onAuthFailed();
            // The task gets exactly one address: the number for SMS or the e-mail address for
            // EMAIL, with the other left null.
            presenter.verificationTask = new SendActivationCodeTask(presenter.verificationMethod, presenter,
                    email ? null : value, email ? value : null);
            // The id returned by startService is kept on the presenter.
            presenter.verificationId = presenter.verificationTask.startService();
        }
    }

    @Override
    protected final void setupActionBar() {
        getActivity().getActionBar().setTitle(getString(R.string.title_resend_code));
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }

    @Override
    public final void onAuthFailed() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_sending_code));
    }

    @Override
    public final void onTimeout() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    /**
     * The three error callbacks all put the error's message on the field.
     */
    @Override
    public final void onSuccess(ValidationException error) {
        inputLayout.setError(error.getMessage());
    }

    @Override
    public final void onReply(ValidationException error) {
        inputLayout.setError(error.getMessage());
    }

    @Override
    public final void onResponse(ValidationException error) {
        inputLayout.setError(error.getMessage());
    }

    /**
     * A message and a warning are handled alike: both count as the code being sent.
     */
    @Override
    public final void onMessage(String message) {
        codeSent();
    }

    @Override
    public final void onWarning(String message) {
        codeSent();
    }

    /**
     * Shows a long toast and then leaves the screen through the activity's back handling.
     */
    private void codeSent() {
        Toast.makeText(getActivity(), getString(R.string.code_sent), Toast.LENGTH_LONG).show();
        ((BaseActivity) getActivity()).onBackPressed();
    }

    @Override
    public final void onException(Exception exception) {
        // Server errors go through showServerError with the default message as fallback; any other
        // exception gets the generic error dialog. Both close with DismissClickListener3.
        if (exception instanceof ServiceException) {
            showServerError((ServiceException) exception, getString(R.string.default_error_message), new DismissClickListener3(this), null);
        } else {
            ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), getString(R.string.default_error_message), new DismissClickListener3(this));
        }
    }

    @Override
    public final void onHide() {
        // onHide and onEnd show the same dialog.
        showDialog(new DismissClickListener3(this));
    }

    @Override
    public final void onLogout() {
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void onEnd() {
        showDialog(new DismissClickListener3(this));
    }
}
