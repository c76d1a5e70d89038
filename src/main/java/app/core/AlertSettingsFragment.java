/*
 * Drives the deposit alert settings screen. The user picks email, phone or text delivery, turns
 * the alert on or off and saves; each action goes to a NotificationPresenter, which reports back
 * through the WalletView methods. onActivityCreated builds the three delivery sections and asks
 * the presenter to show the stored DEPOSIT_NOTIFICATION settings. The show methods then bind one
 * section each and record the chosen method in selectedMethod, which later decides which fields
 * are read on save and which field receives a cleared or set error. Swapping between the read and
 * edit layouts replaces the whole view tree, so the switch listener and the command helper are
 * rebuilt each time.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlertSettingsFragment extends ActionBarFragment implements WalletView, CompoundButton.OnCheckedChangeListener, OptionsMenuHost {
    private ActionBarCommands busyIndicator;
    private AmountFieldController phoneSection;
    private NotificationPresenter presenter;
    private NotificationViewHelper emailSection;
    private Switch alertSwitch;
    private FieldValidator2 settingsStore;
    /**
     * Mirrors the switch; it starts from the cached alert's visible flag and is sent with every
     * save.
     */
    private boolean alertsEnabled = false;
    /**
     * Holds EMAIL, PHONE or TEXT once a section has been shown and is null before that; onClick,
     * save, showNoNetwork and showItem call equals on it, so they rely on one of the show methods
     * having run first.
     */
    private String selectedMethod;
    private LayoutInflater inflater;
    private TextAlertSection textSection;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Creates the shared config loader on first use, and only that first creation also enables
        // ActivityGuard.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(Boolean.valueOf(true));
        }
        // The screen is tracked only once the loader reports its config as loaded.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Alert/DepositAlert");
        }
        // Kept for applyActionBarMode and restoreActionBarMode, which later re-inflate layouts
        // into this fragment's root view.
        this.inflater = inflater;
        return inflater.inflate(R.layout.alert_deposit, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        settingsStore = new FieldValidator2(activity);
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        presenter = new NotificationPresenter(this, settingsStore);
        busyIndicator = new ActionBarCommands(this, this);
        emailSection = new NotificationViewHelper(this);
        phoneSection = new AmountFieldController(this);
        final ArrayList<String> phoneNumbers = NotificationPresenter.getContactNames();
        textSection = new TextAlertSection(this, phoneNumbers);
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        // The initial on/off state is read straight from the cached DEPOSIT_NOTIFICATION entry,
        // and the presenter is then asked to render contact details for that state.
        this.alertsEnabled = Alerts.AlertsCache.instance.getAlert("DEPOSIT_NOTIFICATION").visible;
        this.presenter.showContactDetails(this.alertsEnabled, "DEPOSIT_NOTIFICATION");
    }

    @Override
    public final void applyActionBarMode() {
        final ViewGroup viewGroup = (ViewGroup) this.getView();
        // Clears the current layout and inflates the edit layout in place; the old views are gone,
        // so the command helper and the switch lookup are rebuilt and the listener is reattached,
        // or toggling would go unnoticed.
        viewGroup.removeAllViewsInLayout();
        this.inflater.inflate(R.layout.alert_deposit_edit, viewGroup);
        this.busyIndicator = new ActionBarCommands(this, this);
        this.alertSwitch = (Switch) this.getView().findViewById(R.id.alert_switch);
        this.alertSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void restoreActionBarMode() {
        final ViewGroup viewGroup = (ViewGroup) this.getView();
        // The same swap in reverse, back to the read layout; this layout must also contain
        // alert_switch, or findViewById returns null and setting the listener fails.
        viewGroup.removeAllViewsInLayout();
        this.inflater.inflate(R.layout.alert_deposit, viewGroup);
        this.busyIndicator = new ActionBarCommands(this, this);
        this.alertSwitch = (Switch) this.getView().findViewById(R.id.alert_switch);
        this.alertSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected final void applyBackMode() {
        this.busyIndicator.enableCommands();
    }

    @Override
    public final void onClick(final View view) {
        // A toggle switches delivery only when it names a method other than the current one, so
        // tapping the active option does nothing; commands are enabled before the presenter is
        // asked for that method's details.
        if (view.getId() == R.id.tv_toggle_option_deposit && !this.selectedMethod.equals("EMAIL")) {
            this.busyIndicator.enableCommands();
            this.presenter.dispatchContactDetails("DEPOSIT_NOTIFICATION", "EMAIL");
        } else if (view.getId() == R.id.tv_toggle_option_auto_replenish && !this.selectedMethod.equals("PHONE")) {
            this.busyIndicator.enableCommands();
            this.presenter.dispatchContactDetails("DEPOSIT_NOTIFICATION", "PHONE");
        } else if (view.getId() == R.id.tv_toggle_option_low_balance && !this.selectedMethod.equals("TEXT")) {
            this.busyIndicator.enableCommands();
            this.presenter.dispatchContactDetails("DEPOSIT_NOTIFICATION", "TEXT");
        } else if (view.getId() == this.actionBarButton.getId()) {
            if (this.actionBarButton.getTag().toString().equalsIgnoreCase("0")) {
                final BaseActivity mActivity = (BaseActivity) this.getActivity();
                NavigationRouter.initWith(mActivity);
                NavigationRouter.handleBackPressed("ALERTS", this);
            } else if (this.selectedMethod.equals("EMAIL")) {
                // Email saves pass the trimmed deposit amount as the third argument; phone and
                // text saves strip dashes from the number, so "12-34" is sent as "1234".
                this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, this.emailSection.depositAmountField.editText.getText().toString().trim(), null, null, null);
            } else if (this.selectedMethod.equals("PHONE")) {
                this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, null, null, this.phoneSection.primaryInput.editText.getText().toString().replace("-", ""));
            } else {
                // Any method other than EMAIL or PHONE is saved as a text alert, with the phone
                // number fourth and the carrier text fifth.
                this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, this.textSection.phoneInput.editText.getText().toString().replace("-", ""), this.textSection.carrierField.view.getText().toString(), null);
            }
        } else if (view.getId() == R.id.alert_cancel) {
            // Cancel returns to ALERTS, the same as a tag of "0".
            final BaseActivity activity = (BaseActivity) this.getActivity();
            NavigationRouter.initWith(activity);
            NavigationRouter.handleBackPressed("ALERTS", this);
        }
    }

    @Override
    public final void showValues(final HashMap<String, ViewConfig> hashMap) {
    }

    @Override
    public final void showAmount(final String balance, final float valueOnWarn) {
        // Styling is applied only when the alert is on; the binding call runs either way and is
        // passed the flag.
        if (this.alertsEnabled) {
            this.emailSection.styleLabels();
        }
        this.emailSection.showNotification(this.alertsEnabled, "DEPOSIT_NOTIFICATION", balance, valueOnWarn);
        // Set after binding, so selectedMethod names the section that is now on screen.
        this.selectedMethod = "EMAIL";
    }

    @Override
    public final void showBalance(final String balance, final float chargeOffBalance) {
        if (this.alertsEnabled) {
            this.phoneSection.highlightSteps();
        }
        this.phoneSection.bindFields(this.alertsEnabled, "DEPOSIT_NOTIFICATION", balance, chargeOffBalance);
        this.selectedMethod = "PHONE";
    }

    @Override
    public final void showFormattedAmount(final String maskedNumber, final String balance, final float unsignedMaskedPan) {
        if (this.alertsEnabled) {
            this.textSection.applyStyles();
        }
        this.textSection.bindNotification(this.alertsEnabled, "DEPOSIT_NOTIFICATION", maskedNumber, balance, unsignedMaskedPan);
        this.selectedMethod = "TEXT";
    }

    @Override
    public final void hideProgress() {
        // Clears the email amount field's error: the flag goes off, the message is hidden (8 is
        // View.GONE) and the default background returns; showOptions is the matching setter.
        final InputField depositAmountField = this.emailSection.depositAmountField;
        depositAmountField.hasError = false;
        depositAmountField.errorView.setVisibility(8);
        depositAmountField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showOptions(final ValidationException ex) {
        this.emailSection.depositAmountField.setError(ex.getMessage());
    }

    @Override
    public final void onBegin() {
    }

    @Override
    public final void showRetry() {
        // Clears the text section's phone input in the same way; showDetails sets its error.
        final InputField inputField = this.textSection.phoneInput;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showDetails(final ValidationException ex) {
        this.textSection.phoneInput.setError(ex.getMessage());
    }

    @Override
    public final void showTimeout() {
        // The carrier field is cleared by hiding its message and resetting the text colour,
        // without touching hasError; showTransaction sets its error.
        final FormField formField = this.textSection.carrierField;
        formField.errorView.setVisibility(8);
        formField.view.setTextColor(-16751550);
    }

    @Override
    public final void showTransaction(final ValidationException ex) {
        this.textSection.carrierField.setError(ex.getMessage());
    }

    @Override
    protected final void setupActionBar() {
        this.setActionBarTitle(this.getString(R.string.title_deposit_alert));
    }

    @Override
    public final void showEmptyState() {
        // Clears the phone section's primary input; showEntry sets its error.
        final InputField primaryInput = this.phoneSection.primaryInput;
        primaryInput.hasError = false;
        primaryInput.errorView.setVisibility(8);
        primaryInput.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showEntry(final ValidationException ex) {
        this.phoneSection.primaryInput.setError(ex.getMessage());
    }

    @Override
    public final void showNoNetwork() {
        // The field cleared depends on the current method: EMAIL uses the email section's
        // amountField, PHONE uses the phone section's amountInput, and anything else uses the text
        // section's textField.
        if (this.selectedMethod.equals("EMAIL")) {
            final InputField secondaryInput = this.emailSection.amountField;
            secondaryInput.hasError = false;
            secondaryInput.errorView.setVisibility(8);
            secondaryInput.applyBackground(R.drawable.inputfield);
        } else if (this.selectedMethod.equals("PHONE")) {
            final InputField secondaryInput = this.phoneSection.amountInput;
            secondaryInput.hasError = false;
            secondaryInput.errorView.setVisibility(8);
            secondaryInput.applyBackground(R.drawable.inputfield);
        } else {
            final InputField secondaryInput = this.textSection.textField;
            secondaryInput.hasError = false;
            secondaryInput.errorView.setVisibility(8);
            secondaryInput.applyBackground(R.drawable.inputfield);
        }
    }

    @Override
    public final void showItem(final ValidationException ex) {
        // Uses the same mapping as showNoNetwork, so an error lands on the field that
        // showNoNetwork clears.
        if (this.selectedMethod.equals("EMAIL")) {
            this.emailSection.amountField.setError(ex.getMessage());
        } else if (this.selectedMethod.equals("PHONE")) {
            this.phoneSection.amountInput.setError(ex.getMessage());
        } else {
            this.textSection.textField.setError(ex.getMessage());
        }
    }

    @Override
    public final void showSuccess() {
        // A successful save closes the screen back to ALERTS.
        final BaseActivity mActivity = (BaseActivity) this.getActivity();
        NavigationRouter.initWith(mActivity);
        NavigationRouter.handleBackPressed("ALERTS", this);
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Stores the new switch state, has the presenter re-render the current method for it, and
        // enables the commands so the change can be saved.
        if (b) {
            this.alertsEnabled = true;
        } else {
            this.alertsEnabled = false;
        }
        this.presenter.showContactDetailsByType(this.alertsEnabled, "DEPOSIT_NOTIFICATION", this.selectedMethod);
        this.busyIndicator.enableCommands();
    }

    @Override
    public final void save() {
        // Uses the same argument layout as the action-bar save in onClick.
        if (this.selectedMethod.equals("EMAIL")) {
            this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, this.emailSection.depositAmountField.editText.getText().toString().trim(), null, null, null);
        } else if (this.selectedMethod.equals("PHONE")) {
            this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, null, null, this.phoneSection.primaryInput.editText.getText().toString().replace("-", ""));
        } else {
            this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, this.textSection.phoneInput.editText.getText().toString().replace("-", ""), this.textSection.carrierField.view.getText().toString(), null);
        }
    }

    @Override
    public final void cancel() {
        final BaseActivity mActivity = (BaseActivity) this.getActivity();
        NavigationRouter.initWith(mActivity);
        NavigationRouter.handleBackPressed("ALERTS", this);
    }

    @Override
    public final void showLoadError(final Exception ex) {
        // Load failures go to an error dialog, while showError below ignores its exception.
        this.showErrorDialog(ex);
    }

    @Override
    public final ServiceCallback getPresenter() {
        // The presenter is exposed as the ServiceCallback for this view.
        return this.presenter;
    }

    @Override
    public final void showError(final Exception ex) {
    }

    @Override
    public final void onEnd() {
        // Shows a dialog with a DismissDialogListener7 bound to this fragment.
        this.showDialog(new DismissDialogListener7(this));
    }

    /**
     * Shows the progress dialog with the saving-alert message; showProgress below is the call that
     * hides it.
     */
    @Override
    public final void showLogout() {
        ((BaseActivity) this.getActivity()).showProgressDialog(this.getString(R.string.progress_saving_alert));
    }

    @Override
    public final void showProgress() {
        ((BaseActivity) this.getActivity()).hideProgressDialog();
    }
}
