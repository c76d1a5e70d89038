/*
 * Reads the three passcode fields on submit, validates them locally and hands the change to a
 * PinChangePresenter, which is also returned as this screen's service callback. onActivityCreated
 * must run before any click, since it creates the presenter and looks up the fields. The remaining
 * public methods show progress, field errors, success and failure, and they empty every field when
 * a service failure or a retry is shown.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Change passcode screen of the settings: current passcode, new passcode and its confirmation,
 * sent through PinChangePresenter.
 */
public final class PinView extends BaseFragment {
    private PinChangePresenter presenter;
    private PinEntryView currentField;
    private PinEntryView newField;
    private PinEntryView confirmField;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attaching, so the fragment machinery adds the inflated view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_change_passcode, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        presenter = new PinChangePresenter(this, new PasswordValidator(getActivity()));
        currentField = (PinEntryView) view.findViewById(R.id.current_passcode);
        newField = (PinEntryView) view.findViewById(R.id.new_passcode);
        confirmField = (PinEntryView) view.findViewById(R.id.confirm_passcode);
    }

    /**
     * The new passcode is checked against the rules and the current one, then against its
     * confirmation; only then is the change sent.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.change_passcode_submit) {
            String current = currentField.getPinText().toString();
            String newPin = newField.getPinText().toString();
            String confirm = confirmField.getPinText().toString();
            try {
                presenter.checkAndSetPin(current, newPin);
            } catch (ValidationException exception) {
                // A rejected current or new passcode ends the submit here, so neither the
                // confirmation check nor the change runs.
                return;
            }
            // The match is exact: for example, new 1234 with confirmation 1243 puts the mismatch
            // error on the confirmation field and sends nothing.
            if (!newPin.equals(confirm)) {
                confirmField.setError(getString(R.string.passcode_mismatch));
                return;
            }
            // Removes a mismatch error left from an earlier submit before the change is sent.
            confirmField.clearError();
            presenter.changePin(current, newPin, confirm);
        }
    }

    @Override
    protected final void setupActionBar() {
        getActivity().getActionBar().setTitle(getString(R.string.change_passcode));
    }

    @Override
    protected final void clearFields() {
        currentField.setText("");
        newField.setText("");
        confirmField.setText("");
    }

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }

    public final void showProgress() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.update_password_refresh_text));
    }

    public final void hideProgress() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    public final void clearError() {
        newField.clearError();
    }

    public final void showValidationError(ValidationException exception) {
        newField.setError(exception.getMessage());
    }

    public final void showChanged() {
        Toast.makeText(getActivity(), getString(R.string.pin_reset_success), Toast.LENGTH_LONG).show();
        // The router is given the activity before it is asked to go back with the SETTINGS tag.
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("SETTINGS", this);
    }

    public final void showError(Exception exception) {
        // Fields are emptied first, so no entered passcode stays on screen. A ServiceException
        // goes to showServerError with the default message passed along, and anything else gets a
        // generic error dialog.
        clearFields();
        if (exception instanceof ServiceException) {
            showServerError((ServiceException) exception, getString(R.string.default_error_message), null, null);
        } else {
            ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.title_error), getString(R.string.default_error_message), null);
        }
    }

    public final void showFinished() {
        showDialog(null);
    }

    public final void showRetry() {
        clearFields();
    }
}
