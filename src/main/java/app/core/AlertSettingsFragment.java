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

/**
 * Deposit alert settings screen. The presenter picks the delivery section through showAmount
 * (email), showBalance (phone) or showFormattedAmount (text), and each of these records
 * selectedMethod.
 */
public final class AlertSettingsFragment extends ActionBarFragment implements WalletView, CompoundButton.OnCheckedChangeListener, OptionsMenuHost {
    private ActionBarCommands busyIndicator;
    private PhoneAlertSection phoneSection;
    private NotificationPresenter presenter;
    private NotificationViewHelper emailSection;
    private Switch alertSwitch;
    private FieldValidator2 settingsStore;
    private boolean alertsEnabled = false;
    private String selectedMethod;
    private LayoutInflater inflater;
    private TextAlertSection textSection;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Creates the config holder and requests loading if it is missing. The screen is tracked
        // only when the config is already loaded, so a visit before loading is not tracked.
        if (MobileConfig.instance == null) {
            MobileConfig.instance = new MobileConfig();
            MobileConfigLoader.requestMobileConfig(Boolean.valueOf(true));
        }
        if (MobileConfig.instance.loaded) {
            Analytics.trackScreen("Alert/DepositAlert");
        }
        // Kept so the layout can be re-inflated when the action bar mode switches.
        this.inflater = inflater;
        return inflater.inflate(2130968586, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseActivity activity = (BaseActivity) getActivity();
        settingsStore = new FieldValidator2(activity);
        if (TypedValue.AlertsCache.instance == null) {
            TypedValue.AlertsCache.instance = new TypedValue.AlertsCache();
        }
        presenter = new NotificationPresenter(this, settingsStore);
        busyIndicator = new ActionBarCommands(this, this);
        emailSection = new NotificationViewHelper(this);
        phoneSection = new PhoneAlertSection(this);
        final ArrayList<String> phoneNumbers = NotificationPresenter.getContactNames();
        textSection = new TextAlertSection(this, phoneNumbers);
        if (TypedValue.AlertsCache.instance == null) {
            TypedValue.AlertsCache.instance = new TypedValue.AlertsCache();
        }
        // The switch's starting state comes from whether the deposit alert is marked visible in
        // the cache.
        this.alertsEnabled = TypedValue.AlertsCache.instance.getAlert("DEPOSIT_NOTIFICATION").visible;
        this.presenter.showContactDetails(this.alertsEnabled, "DEPOSIT_NOTIFICATION");
    }

    @Override
    public final void applyActionBarMode() {
        // The whole layout is replaced, so the busy indicator and the switch listener must be
        // rebuilt. Otherwise they would point at discarded views.
        final ViewGroup viewGroup = (ViewGroup) this.getView();
        viewGroup.removeAllViewsInLayout();
        this.inflater.inflate(2130968585, viewGroup);
        this.busyIndicator = new ActionBarCommands(this, this);
        this.alertSwitch = (Switch) this.getView().findViewById(2131623991);
        this.alertSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void restoreActionBarMode() {
        final ViewGroup viewGroup = (ViewGroup) this.getView();
        viewGroup.removeAllViewsInLayout();
        this.inflater.inflate(2130968586, viewGroup);
        this.busyIndicator = new ActionBarCommands(this, this);
        this.alertSwitch = (Switch) this.getView().findViewById(2131623991);
        this.alertSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected final void applyBackMode() {
        this.busyIndicator.enableCommands();
    }

    @Override
    public final void onClick(final View view) {
        // selectedMethod stays null until the presenter calls one of the show methods, so a click
        // before then throws. Tapping the method already selected does nothing.
        if (view.getId() == 2131623974 && !this.selectedMethod.equals("EMAIL")) {
            this.busyIndicator.enableCommands();
            this.presenter.dispatchContactDetails("DEPOSIT_NOTIFICATION", "EMAIL");
        } else if (view.getId() == 2131623973 && !this.selectedMethod.equals("PHONE")) {
            this.busyIndicator.enableCommands();
            this.presenter.dispatchContactDetails("DEPOSIT_NOTIFICATION", "PHONE");
        } else if (view.getId() == 2131623972 && !this.selectedMethod.equals("TEXT")) {
            this.busyIndicator.enableCommands();
            this.presenter.dispatchContactDetails("DEPOSIT_NOTIFICATION", "TEXT");
        } else if (view.getId() == this.actionBarButton.getId()) {
            // A tag of "0" on the action bar button means leave the screen instead of saving.
            if (this.actionBarButton.getTag().toString().equalsIgnoreCase("0")) {
                final BaseActivity mActivity = (BaseActivity) this.getActivity();
                NavigationRouter.initWith(mActivity);
                NavigationRouter.handleBackPressed("ALERTS", this);
            } else if (this.selectedMethod.equals("EMAIL")) {
                // Email sends the trimmed amount, phone and text send numbers with dashes removed,
                // and text also sends the carrier. Each value goes in a different argument
                // position.
                this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, this.emailSection.depositAmountField.editText.getText().toString().trim(), null, null, null);
            } else if (this.selectedMethod.equals("PHONE")) {
                this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, null, null, this.phoneSection.primaryInput.editText.getText().toString().replace("-", ""));
            } else {
                this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, this.textSection.phoneInput.editText.getText().toString().replace("-", ""), this.textSection.carrierField.valueText.getText().toString(), null);
            }
        } else if (view.getId() == 2131624249) {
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
        // Section styles are applied only while alerts are on.
        if (this.alertsEnabled) {
            this.emailSection.styleLabels();
        }
        this.emailSection.showNotification(this.alertsEnabled, "DEPOSIT_NOTIFICATION", balance, valueOnWarn);
        this.selectedMethod = "EMAIL";
    }

    @Override
    public final void showBalance(final String balance, final float chargeOffBalance) {
        if (this.alertsEnabled) {
            this.phoneSection.applyStyles();
        }
        this.phoneSection.bindNotification(this.alertsEnabled, "DEPOSIT_NOTIFICATION", balance, chargeOffBalance);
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
        // Clears the email amount field's error: the error view is hidden (8 is View.GONE) and the
        // normal background is restored.
        final InputField depositAmountField = this.emailSection.depositAmountField;
        depositAmountField.hasError = false;
        depositAmountField.errorView.setVisibility(8);
        depositAmountField.applyBackground(2130837572);
    }

    @Override
    public final void showOptions(final ValidationException ex) {
        this.emailSection.depositAmountField.setError(ex.getMessage());
    }

    @Override
    public final void hideEntries() {
    }

    @Override
    public final void showRetry() {
        final InputField inputField = this.textSection.phoneInput;
        inputField.hasError = false;
        inputField.errorView.setVisibility(8);
        inputField.applyBackground(2130837572);
    }

    @Override
    public final void showDetails(final ValidationException ex) {
        this.textSection.phoneInput.setError(ex.getMessage());
    }

    @Override
    public final void showTimeout() {
        // The carrier field has no error background, so clearing its error resets the value text
        // colour instead.
        final FormField formField = this.textSection.carrierField;
        formField.errorView.setVisibility(8);
        formField.valueText.setTextColor(-16751550);
    }

    @Override
    public final void showTransaction(final ValidationException ex) {
        this.textSection.carrierField.setError(ex.getMessage());
    }

    @Override
    protected final void onSetupActionBar() {
        this.setActionBarTitle(this.getString(2131099720));
    }

    @Override
    public final void showEmptyState() {
        final InputField primaryInput = this.phoneSection.primaryInput;
        primaryInput.hasError = false;
        primaryInput.errorView.setVisibility(8);
        primaryInput.applyBackground(2130837572);
    }

    @Override
    public final void showEntry(final ValidationException ex) {
        this.phoneSection.primaryInput.setError(ex.getMessage());
    }

    @Override
    public final void showNoNetwork() {
        // The secondary input to clear follows selectedMethod. Any value other than EMAIL or PHONE
        // falls through to the text section.
        if (this.selectedMethod.equals("EMAIL")) {
            final InputField secondaryInput = this.emailSection.secondaryInput;
            secondaryInput.hasError = false;
            secondaryInput.errorView.setVisibility(8);
            secondaryInput.applyBackground(2130837572);
        } else if (this.selectedMethod.equals("PHONE")) {
            final InputField secondaryInput = this.phoneSection.secondaryInput;
            secondaryInput.hasError = false;
            secondaryInput.errorView.setVisibility(8);
            secondaryInput.applyBackground(2130837572);
        } else {
            final InputField secondaryInput = this.textSection.secondaryInput;
            secondaryInput.hasError = false;
            secondaryInput.errorView.setVisibility(8);
            secondaryInput.applyBackground(2130837572);
        }
    }

    @Override
    public final void showItem(final ValidationException ex) {
        if (this.selectedMethod.equals("EMAIL")) {
            this.emailSection.secondaryInput.setError(ex.getMessage());
        } else if (this.selectedMethod.equals("PHONE")) {
            this.phoneSection.secondaryInput.setError(ex.getMessage());
        } else {
            this.textSection.secondaryInput.setError(ex.getMessage());
        }
    }

    @Override
    public final void showSuccess() {
        final BaseActivity mActivity = (BaseActivity) this.getActivity();
        NavigationRouter.initWith(mActivity);
        NavigationRouter.handleBackPressed("ALERTS", this);
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Flipping the switch reloads the contact details for the current method and enables the
        // commands so the change can be saved.
        if (b) {
            this.alertsEnabled = true;
        } else {
            this.alertsEnabled = false;
        }
        this.presenter.showContactDetailsByType(this.alertsEnabled, "DEPOSIT_NOTIFICATION", this.selectedMethod);
        this.busyIndicator.enableCommands();
    }

    @Override
    public final void onSaveClicked() {
        // Must stay in step with the save branch in onClick, which builds the same arguments.
        if (this.selectedMethod.equals("EMAIL")) {
            this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, this.emailSection.depositAmountField.editText.getText().toString().trim(), null, null, null);
        } else if (this.selectedMethod.equals("PHONE")) {
            this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, null, null, this.phoneSection.primaryInput.editText.getText().toString().replace("-", ""));
        } else {
            this.presenter.scheduleDepositAlert(this.alertsEnabled, this.selectedMethod, null, this.textSection.phoneInput.editText.getText().toString().replace("-", ""), this.textSection.carrierField.valueText.getText().toString(), null);
        }
    }

    @Override
    public final void showNavigation() {
        final BaseActivity mActivity = (BaseActivity) this.getActivity();
        NavigationRouter.initWith(mActivity);
        NavigationRouter.handleBackPressed("ALERTS", this);
    }

    @Override
    public final void showLoadError(final Exception ex) {
        this.handleError(ex);
    }

    @Override
    public final ServiceCallback getCallback() {
        return this.presenter;
    }

    /**
     * Errors reported here are dropped. Load failures go through showLoadError instead.
     */
    @Override
    public final void showError(final Exception ex) {
    }

    @Override
    public final void showDismissDialog() {
        this.showDialog(new DismissDialogListener7(this));
    }

    @Override
    public final void showLogout() {
        ((BaseActivity) this.getActivity()).showLoading(this.getString(2131099903));
    }

    @Override
    public final void showProgress() {
        ((BaseActivity) this.getActivity()).hideLoading();
    }
}
