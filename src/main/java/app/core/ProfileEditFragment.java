/*
 * Edits the signed-in user's profile: phone, email, a marketing checkbox, and up to two flagged
 * accounts, each with its own answer field. onActivityCreated binds the views, builds the
 * RequestCallbackAdapter presenter and starts a GetUserProfileTask. onFinish then fills the form
 * from UserSession's account data. Field checks report through the presenter's ui callbacks, which
 * come in pairs: onLoaded/onCompleted for phone, onSucceeded/onResumed for email,
 * onDelivered/onDone for password, onAccepted/onStarted for confirm. A valid save() leads to
 * onRetry, which builds a fresh ProfileData and starts a SaveUserProfileRequest. currentStatus
 * holds the text the progress dialog shows for whichever request is running.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

@SuppressLint({ "ClickableViewAccessibility" })
public final class ProfileEditFragment extends DrawerFragment implements WalletCallback, CompoundButton.OnCheckedChangeListener, OptionsMenuHost {
    public ArrayList<String> accountNames;
    public FormField primarySelector;
    public ArrayList<String> channelNames;
    public FormField secondarySelector;
    // Set from UserSession card ids in onFinish, as are accountNames and channelNames.
    public ArrayList<String> selectedNames;
    ActionBarCommands profileController;
    InputField phoneInput;
    InputField confirmInput;
    InputField passwordInput;
    RequestCallbackAdapter presenter;
    InputField nameInput;
    // Text shown by onCancel's progress dialog. It holds the loading text during the initial
    // fetch, is set empty at the end of onFinish, and holds the saving text during a save. onBegin
    // compares it against the loading text.
    String currentStatus;
    // Name of the first flagged account, recorded in onFinish. It stays empty until then, or if no
    // account is flagged.
    public String firstSelection = "";
    public String secondSelection = "";
    // One listener instance is shared by all four input fields. It checks the view id to tell them
    // apart.
    private FieldFocusListener focusListener = new FieldFocusListener(this);
    private CheckBox marketingCheckBox;
    private FieldValidator3 contextProvider;
    public KeyboardHideTouchListener touchListener = new KeyboardHideTouchListener(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the shared MobileConfigLoader lazily. ActivityGuard.update(true) runs only on
        // that first creation, not on later views.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(true);
        }
        // The screen is reported to analytics only once the configuration has loaded.
        if (MobileConfigLoader.instance.configLoaded)
            Analytics.trackScreen("Setting/MyProfile");
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.profile_edit, container, false);
        return v;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View v = getView();
        // Views are looked up here, not in onCreateView, because getView() returns the inflated
        // layout only after onCreateView has returned.
        phoneInput = (InputField) v.findViewById(R.id.phone_sap_layout);
        nameInput = (InputField) v.findViewById(R.id.email_layout);
        marketingCheckBox = (CheckBox) v.findViewById(R.id.cb_save_email);
        primarySelector = (FormField) v.findViewById(R.id.password_sap_layout);
        passwordInput = (InputField) v.findViewById(R.id.password_layout);
        secondarySelector = (FormField) v.findViewById(R.id.confirm_sap_layout);
        confirmInput = (InputField) v.findViewById(R.id.confirm_layout);

        // The same fragment is passed twice to ActionBarCommands. Later code toggles its commands
        // through enableCommands and disableCommands.
        profileController = new ActionBarCommands(this, this);

        contextProvider = new FieldValidator3((BaseActivity) getActivity());

        // currentStatus must be set before adapter.ui.onCancel() runs, because onCancel shows this
        // text in the progress dialog.
        this.currentStatus = getString(R.string.loading);
        presenter = new RequestCallbackAdapter(this, contextProvider);

        // show the status message and start loading the profile
        RequestCallbackAdapter adapter = presenter;
        adapter.ui.onCancel();
        // The task is kept in pendingRequest, and the value startService returns is kept in
        // requestTag on the same adapter.
        adapter.pendingRequest = new GetUserProfileTask(adapter);
        adapter.requestTag = adapter.pendingRequest.startService();
    }

    @Override
    public final void onFinish() {
        // Called after the profile fetch. It reads the account data from the session, not from a
        // return value.
        ProfileData profileData = UserSession.getInstance().account;

        // The layout_contents panel replaces the form when the mobile number or email is null or
        // empty, or when there are no accounts.
        if ((profileData.mobileNumber == null || profileData.mobileNumber.isEmpty()) || (profileData.email == null || profileData.email.isEmpty()) || profileData.accounts == null || profileData.accounts.isEmpty()) {
            getView().findViewById(R.id.layout_contents).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.my_profile_form).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.layout_contents).setVisibility(View.GONE);
            getView().findViewById(R.id.my_profile_form).setVisibility(View.VISIBLE);

            // The phone is shown formatted. Readers strip dashes again before validating or
            // saving.
            setupField(phoneInput, passwordInput, ViewItem.formatPhoneNumber(profileData.mobileNumber), focusListener, touchListener);
            setupField(nameInput, nameInput, profileData.email, focusListener, touchListener);

            boolean marketingOptIn = profileData.enabled;
            this.marketingCheckBox.setChecked(marketingOptIn);
            // The listener is attached after setChecked, so restoring the saved value does not
            // fire onCheckedChanged and enable the commands.
            this.marketingCheckBox.setOnCheckedChangeListener(this);

            this.accountNames = UserSession.getInstance().getCardIds();
            this.primarySelector.setTextViewId(R.id.dropdownFieldInput);
            this.primarySelector.setFocusable(true);
            // The answer fields are set up after their dropdowns, using the same focus and touch
            // listeners as phone and email.
            setupField(passwordInput, focusListener, touchListener);

            this.selectedNames = UserSession.getInstance().getCardIds();
            this.channelNames = UserSession.getInstance().getCardIds();
            this.secondarySelector.setTextViewId(R.id.dropdownSecEmailInput);
            this.secondarySelector.setFocusable(true);
            setupField(confirmInput, focusListener, touchListener);

            // Only entries with code true are counted. The first fills the primary dropdown and
            // the second fills the secondary, then the loop stops. With accounts [X false, Y true,
            // Z true, W true], primary is Y and secondary is Z; W is ignored. Setting a hint on an
            // answer field tells validateInputs that the field needs no new answer.
            int selectedCount = 0;
            for (AccountEntry entry : profileData.accounts) {
                if (entry.code) {
                    selectedCount++;

                    if(selectedCount == 1) {
                        this.primarySelector.setText(entry.name);
                        this.passwordInput.setHint(getString(R.string.confirm_password));
                        firstSelection = entry.name;
                    } else if(selectedCount == 2) {
                        this.secondarySelector.setText(entry.name);
                        this.confirmInput.setHint(getString(R.string.confirm_password));
                        secondSelection = entry.name;
                        break;
                    }
                }
            }

            // Focus goes to the email field once the form is shown.
            this.nameInput.requestFocus();
        }
        // Cleared so that a later onBegin no longer sees the loading state.
        currentStatus = "";
    }

    @Override
    protected final void setupActionBar() {
        ((BaseActivity) getActivity()).getActionBar().setCustomView(R.layout.menu_action_bar_edit_mode);
        TextView actionTitle = (TextView) ((BaseActivity) getActivity()).getActionBar().getCustomView().findViewById(R.id.actionbar_title);
        actionTitle.setText(getString(R.string.edit_profile));

        // Flips commandsEnabled each time the action bar is set up. From false it sets true and
        // calls disableCommands; from true it sets false and calls enableCommands.
        if (!profileController.commandsEnabled) {
            profileController.commandsEnabled = true;
            profileController.disableCommands();

        } else {
            profileController.commandsEnabled = false;
            profileController.enableCommands();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
         super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected final void clearFields() {}

    @Override
    public final ServiceCallback getPresenter() {
        return presenter;
    }

    @Override
    public final void onEnd() {
        // Shows the base dialog with a listener that holds this fragment.
        super.showDialog(new LogoutDialogOkListener(this));
    }

    @Override
    public final void onBegin() {
        // Backs out of the screen only while currentStatus still holds the loading text, which is
        // before onFinish has run. During a save the status differs, so nothing happens.
        if (currentStatus.equals(getString(R.string.loading)))
            ((BaseActivity) getActivity()).onBackPressed();
    }

    @Override
    public final void onCancel() {
        ((BaseActivity) getActivity()).showProgressDialog(currentStatus);
    }

    @Override
    public final void onBegin2() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void onLoaded(ValidationException validationException) {
        // Validation failures for the phone field arrive here; onCompleted clears them.
        this.phoneInput.setError(validationException.getMessage());
    }

    @Override
    public final void onCompleted() {
        // reset the field's error state
        InputField field = this.phoneInput;
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onSucceeded(ValidationException validationException) {
        this.nameInput.setError(validationException.getMessage());
    }

    // Success counterpart of onSucceeded for the email field. It undoes setError the same way as
    // onCompleted.
    @Override
    public final void onResumed() {
        InputField field = this.nameInput;
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onResult(ValidationException validationException) {}

    @Override
    public final void onReset() {}

    @Override
    public final void onChanged(ValidationException validationException) {}

    @Override
    public final void onPaused() {}

    @Override
    public final void onReceived(ValidationException validationException) {}

    @Override
    public final void onClosed() {}

    @Override
    public final void onOpened() {}

    @Override
    public final void onUpdated(ValidationException validationException) {}

    @Override
    public final void onDelivered(ValidationException validationException) {
        this.passwordInput.setError(validationException.getMessage());
    }

    // Clears the password field's error. It is called from the focus listener and from
    // validateInputs.
    @Override
    public final void onDone() {
        InputField field = this.passwordInput;
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onAccepted(ValidationException validationException) {
        this.confirmInput.setError(validationException.getMessage());
    }

    // Clears the confirm field's error, matching onAccepted.
    @Override
    public final void onStarted() {
        InputField field = this.confirmInput;
        field.hasError = false;
        field.errorView.setVisibility(View.GONE);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void onError(Exception exception) {
        // Fallback message and a listener returning to the activity. Server exceptions go to
        // showServerError with these defaults; anything else shows the generic error dialog.
        String errmsg = getString(R.string.sub_default_error);
        BackToActivityClickListener errlistener = new BackToActivityClickListener(this);

        if(exception instanceof ServiceException) {
            ServiceException serverException = (ServiceException)exception;

            showServerError(serverException, errmsg, errlistener, null);
            return;
        }

        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.popup_title_error), errmsg, errlistener);
    }

    @Override
    public final void onFailure(Exception exception) {
        String errorMessage = getString(R.string.sub_default_error);
        View.OnClickListener listener = new DismissDialogClickListener3(this);

        if(exception instanceof ServiceException) {
            ServiceException serverException = (ServiceException)exception;

            // Code 15004 shows the server's own message with DismissDialogClickListener2. Any
            // other server code goes to showServerError, and non-server exceptions use the default
            // text with DismissDialogClickListener3.
            switch(serverException.errorCode) {
                case 15004:
                    errorMessage = serverException.getMessage();
                    listener = new DismissDialogClickListener2(this);

                    break;

                default:
                    showServerError(serverException, errorMessage, listener, null);
                    return;
            }
        }

        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.popup_title_error), errorMessage, listener);
    }

    @Override
    public final void cancel() {
        BaseActivity activity = (BaseActivity) getActivity();
        // "input_method" is the input method service name. The manager is null-checked before the
        // keyboard is hidden from the window's decor view.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService("input_method");
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        // Turns the edit commands off, then routes back to the "SETTINGS" handler through
        // NavigationRouter, which must be initialised with the activity first.
        profileController.disableCommands();
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("SETTINGS", this);
    }

    @Override
    public final void onRetry() {
        // validateInputs returns true on failure, so the save is built only when both answer
        // checks pass.
        if (!validateInputs()) {
            ProfileData profileData = new ProfileData();
            profileData.email = this.nameInput.editText.getText().toString().trim();
            profileData.mobileNumber = this.phoneInput.editText.getText().toString().replace("-", "");
            profileData.enabled = marketingCheckBox.isChecked();
            profileData.accounts = new ArrayList<>();

            ArrayList<String> cards = UserSession.getInstance().getCardIds();
            // Every session card gets one entry. It matches the primary dropdown text first, then
            // the secondary, ignoring case. With cards [A, B, C], primary "a" and secondary "C": A
            // gets the password answer and true, B gets "" and false, C gets the confirm answer
            // and true. If both dropdowns name the same card, only the primary answer is used.
            for (String card : cards) {
                if (this.primarySelector.view.getText().toString().equalsIgnoreCase(card)) {
                    profileData.accounts.add(new AccountEntry(card, this.passwordInput.editText.getText().toString().trim(), true, UserSession.getInstance().getCardNumber(card)));
                } else if (this.secondarySelector.view.getText().toString().equalsIgnoreCase(card)) {
                    profileData.accounts.add(new AccountEntry(card, this.confirmInput.editText.getText().toString().trim(), true, UserSession.getInstance().getCardNumber(card)));
                } else {
                    profileData.accounts.add(new AccountEntry(card, "", false, UserSession.getInstance().getCardNumber(card)));
                }
            }
            // Set before onCancel so the progress dialog shows the saving message.
            this.currentStatus = getString(R.string.progress_saving_profile);

            RequestCallbackAdapter adapter = presenter;
            adapter.ui.onCancel();
            adapter.pendingRequest = new SaveUserProfileRequest(adapter, profileData);
            adapter.requestTag = adapter.pendingRequest.startService();
        }
    }

    private boolean validateInputs() {
        // Both answer blocks always run, so both fields can show errors together. The result is
        // true when either check failed.
        boolean validationFailed = false;

        // a field without a hint has no stored value and must be filled in
        if(TextUtils.isEmpty(this.passwordInput.editText.getHint().toString())) {
            RequestCallbackAdapter adapter = presenter;
            String password = this.passwordInput.editText.getText().toString().trim();
            try {
                if (password == null || password.isEmpty()) {
                    throw new ValidationException(adapter.request.activity.getString(R.string.security_answer_1_required));
                }
                adapter.ui.onDone();
            } catch (ValidationException e) {
                adapter.ui.onDelivered(e);
                validationFailed = true;
            }
        }

        if(TextUtils.isEmpty(this.confirmInput.editText.getHint().toString())) {
            RequestCallbackAdapter adapter = presenter;
            String confirm = this.confirmInput.editText.getText().toString().trim();
            try {
                if (confirm == null || confirm.isEmpty()) {
                    throw new ValidationException(adapter.request.activity.getString(R.string.security_answer_2_required));
                }
                adapter.ui.onStarted();
            } catch (ValidationException e) {
                adapter.ui.onAccepted(e);
                validationFailed = true;
            }
        }

        return validationFailed;
    }

    @Override
    public final boolean handleBackPress() {
        // Turns commands off before the base back handling decides what to return.
        this.profileController.disableCommands();
        return super.handleBackPress();
    }

    @Override
    public final void onStopped() {
        // Turns off commands, shows a general toast, and then returns to the settings screen like
        // cancel().
        this.profileController.disableCommands();
        Toast.makeText((BaseActivity) getActivity(), getString(R.string.general_toast_message), Toast.LENGTH_LONG).show();
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("SETTINGS", this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change to the checkbox turns the edit commands on.
        profileController.enableCommands();
    }

    @Override
    public final void save() {
        BaseActivity activity = (BaseActivity) getActivity();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService("input_method");
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        // Email is trimmed and the phone has its dashes stripped, the same normalisation onRetry
        // uses when building the saved ProfileData.
        RequestCallbackAdapter adapter = this.presenter;
        String email = this.nameInput.editText.getText().toString().trim();
        String phone = this.phoneInput.editText.getText().toString().replace("-", "");
        boolean valid = true;
        // Both checks run even if the first fails, so the email and phone errors appear together.
        // Only when both pass is onRetry called through the adapter's ui.
        try {
            adapter.request.validateEmail(email);
            adapter.ui.onResumed();
        } catch(ValidationException e) {
            adapter.ui.onSucceeded(e);
            valid = false;
        }

        try {
            adapter.request.validatePhoneNumber(phone);
            adapter.ui.onCompleted();
        } catch(ValidationException e) {
            adapter.ui.onLoaded(e);
            valid = false;
        }

        if(valid)
            adapter.ui.onRetry();
    }
}
