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
        inputLayout.setText(address == null ? "" : address);
        inputLayout.editText.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    /**
     * An address with an @ is an e-mail address; anything else is a mobile number.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.resend_submit) {
            String value = inputLayout.editText.getText().toString().trim();
            if (value.contains("@")) {
                presenter.startEmailVerification(value);
            } else {
                presenter.startSmsVerification(value.replace("-", ""));
            }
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

    @Override
    public final void onMessage(String message) {
        codeSent();
    }

    @Override
    public final void onWarning(String message) {
        codeSent();
    }

    private void codeSent() {
        Toast.makeText(getActivity(), getString(R.string.code_sent), Toast.LENGTH_LONG).show();
        ((BaseActivity) getActivity()).onBackPressed();
    }

    @Override
    public final void onException(Exception exception) {
        if (exception instanceof ServiceException) {
            showServerError((ServiceException) exception, getString(R.string.default_error_message), new DismissClickListener3(this), null);
        } else {
            ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), getString(R.string.default_error_message), new DismissClickListener3(this));
        }
    }

    @Override
    public final void onHide() {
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
