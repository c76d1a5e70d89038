/*
 * Screen where the user enters and confirms a new passcode. onActivityCreated binds the views and
 * creates the ServiceCallbackAdapter presenter, so onClick and the callbacks assume it has already
 * run. Tapping the reset button, or pressing Done on the keyboard, runs two independent checks
 * whose callbacks set or clear an error on each field. Only when both checks pass does onClear
 * open ResetPasscodeFragment with request code 100. An error that fragment returns through
 * onActivityResult is shown on the new-passcode field.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

public final class PasscodeResetFragment extends BaseFragment implements ServiceFlowListener, StringResultCallback {
    /**
     * Shared focus listener handed to both PIN fields during setup.
     */
    private PasswordFocusListener viewHelper = new PasswordFocusListener(this);
    /**
     * Pairs FieldValidator3 with this fragment as its callback; it stays null until
     * onActivityCreated runs.
     */
    ServiceCallbackAdapter presenter;
    PinEntryView newPasscodeField;
    PinEntryView confirmPasscodeField;
    private TextView confirmEditor;
    private CheckBox showNewCheckBox;
    private CheckBox showConfirmCheckBox;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first screen that needs the config loader creates it and marks the guard active;
        // later visits reuse the existing instance.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(Boolean.valueOf(true));
        }
        // The screen view is tracked only after the mobile config has loaded.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Reset/CreatePasscode");
        }
        return inflater.inflate(R.layout.fragment_password_reset, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        BaseActivity activity = (BaseActivity) getActivity();
        this.presenter = new ServiceCallbackAdapter(new FieldValidator3(activity), this);
        this.newPasscodeField = (PinEntryView) view.findViewById(R.id.password_field);
        this.confirmPasscodeField = (PinEntryView) view.findViewById(R.id.confirm_field);
        this.confirmEditor = (TextView) view.findViewById(R.id.confirm_editor);
        // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's Done key shows the set-passcode label
        // and is handled by ImeSubmitListener.
        this.confirmEditor.setImeActionLabel(getString(R.string.set_passcode), 6);
        this.confirmEditor.setOnEditorActionListener(new ImeSubmitListener());
        this.showNewCheckBox = (CheckBox) view.findViewById(R.id.password_show);
        this.showConfirmCheckBox = (CheckBox) view.findViewById(R.id.confirm_show);
        // Each field is wired with the shared focus listener and its own show-digits checkbox.
        setupPinField(this.newPasscodeField, this.confirmPasscodeField, this.viewHelper, this.showNewCheckBox, null);
        setupPinField(this.confirmPasscodeField, this.confirmEditor, this.viewHelper, this.showConfirmCheckBox, null);
        // Done is requested on the confirm field, and its listener is also set on the last digit
        // box so that pressing Done there submits the form.
        this.confirmPasscodeField.setImeOptions(6);
        ImeSubmitListener submitListener = new ImeSubmitListener();
        this.confirmPasscodeField.editorActionListener = submitListener;
        this.confirmPasscodeField.digit4.setOnEditorActionListener(submitListener);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_start:
                ServiceCallbackAdapter resetPresenter = this.presenter;
                String pin1 = this.newPasscodeField.getPinText().toString();
                String pin2 = this.confirmPasscodeField.getPinText().toString();
                boolean valid = true;
                // Format check of the new passcode. The inner catch reports the error to the field
                // and rethrows so the outer catch can mark the form invalid. Flow continues to the
                // match check either way, so both errors can appear together.
                try {
                    try {
                        resetPresenter.service.validatePassword(pin1, true);
                        resetPresenter.callback.onPasscodeValid();
                    } catch (ValidationException e) {
                        resetPresenter.callback.onItem(e);
                        throw e;
                    }
                } catch (ValidationException e2) {
                    valid = false;
                }
                // The match check runs even if the first check failed. For example, 1357 and 1358
                // put reset_mismatch on the confirm field and block navigation, while equal
                // entries clear that field's error.
                try {
                    try {
                        FieldValidator3 resetRepository = resetPresenter.service;
                        if (!pin1.equals(pin2)) {
                            throw new ValidationException(resetRepository.activity.getString(R.string.reset_mismatch));
                        }
                        resetPresenter.callback.onRefresh();
                    } catch (ValidationException e3) {
                        resetPresenter.callback.onUpdate(e3);
                        throw e3;
                    }
                } catch (ValidationException e4) {
                    valid = false;
                }
                // Navigation happens only when both checks passed.
                if (valid) {
                    resetPresenter.callback.onClear();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Routes keyboard Done through a simulated click on the reset button, so the same validation
     * in onClick applies.
     */
    final class ImeSubmitListener implements TextView.OnEditorActionListener {
        private PasscodeResetFragment fragment = PasscodeResetFragment.this;

        ImeSubmitListener() {
        }

        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returns true to consume Done; any other action returns false and keeps default
            // handling.
            if (actionId == 6) {
                Button button = (Button) this.fragment.getView().findViewById(R.id.reset_start);
                button.performClick();
                return true;
            }
            return false;
        }
    }

    @Override
    protected final void setupActionBar() {
        TextView actionBarTitle = (TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.action_bar_title);
        actionBarTitle.setText(getString(R.string.reset_action_title));
    }

    /**
     * onReset shows, and onDone hides, the progress dialog of the hosting BaseActivity.
     */
    @Override
    public final void onReset() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showProgressDialog(getString(R.string.update_password_refresh_text));
    }

    @Override
    public final void onDone() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.hideProgressDialog();
    }

    @Override
    public final void onSelect(ValidationException ex) {
    }

    @Override
    public final void onPrepare(ValidationException ex) {
    }

    @Override
    public final void onClear() {
        String pin1 = this.newPasscodeField.getPinText().toString();
        String pin2 = this.confirmPasscodeField.getPinText().toString();
        // Both entries are read again here and passed to ResetPasscodeFragment's constructor.
        ResetPasscodeFragment next = new ResetPasscodeFragment(pin1, pin2);
        // Request code 100 ties the next fragment's result back to onActivityResult below.
        next.setTargetFragment(this, 100);
        // The router is initialized with the activity before dispatching through the
        // RESET_PASSCODE handler.
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("RESET_PASSCODE"), this, next);
    }

    @Override
    public final void onPasscodeValid() {
        this.newPasscodeField.clearError();
    }

    @Override
    public final void onItem(ValidationException ex) {
        this.newPasscodeField.setError(ex.getMessage());
    }

    @Override
    public final void onUpdate(ValidationException ex) {
        this.confirmPasscodeField.setError(ex.getMessage());
    }

    @Override
    public final void onRefresh() {
        this.confirmPasscodeField.clearError();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The result intent then carries error text under
        // RESET_PASSCODE_ERROR, which is shown on the new-passcode field.
        if (requestCode == 100 && resultCode == -1) {
            String message = data.getStringExtra("RESET_PASSCODE_ERROR");
            this.newPasscodeField.setError(message);
        }
    }

    @Override
    public final void onCancelAll() {
    }

    @Override
    public final void onSuspended() {
    }

    @Override
    public final void onEntry(ValidationException ex) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onStartWith(ValidationException ex) {
    }

    @Override
    public final void onFinishing() {
    }

    @Override
    public final void onStopped() {
    }

    @Override
    public final void onException(Exception result) {
    }

    /**
     * Returns null if called before onActivityCreated.
     */
    @Override
    public final ServiceCallback getPresenter() {
        return this.presenter;
    }

    @Override
    public final void onEnd() {
        // Shows the fragment's dialog with no click listener attached.
        showDialog((View.OnClickListener) null);
    }

    @Override
    public final void onBegin() {
    }

    @Override
    protected final void clearFields() {
        // Empties both entries and removes focus from the confirm field.
        this.newPasscodeField.setText("");
        this.confirmPasscodeField.setText("");
        this.confirmPasscodeField.clearFocus();
    }

    @Override
    public final void onSuccess(String result) {
        // The received string is displayed as an error on the new-passcode field.
        this.newPasscodeField.setError(result);
    }

    @Override
    public final void onFailure(String errorMessage) {
    }
}
