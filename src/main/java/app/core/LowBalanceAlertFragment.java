/*
 * Shows and edits the low-balance alert, which can be delivered by email, phone or text, each with
 * its own form section. onActivityCreated builds the presenter and the three sections, reads from
 * the shared alerts cache whether the alert is on, and asks for the contact details. showAmount,
 * showBalance and showFormattedAmount bind a section and set selectedMethod. Toggle taps change
 * the method, the action bar button or save() submits the selected section, and the other show
 * callbacks set or clear validation errors on that section's fields. Two methods swap the view
 * between the edit layout and the read-only layout.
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

public final class LowBalanceAlertFragment extends ActionBarFragment implements WalletView, CompoundButton.OnCheckedChangeListener, OptionsMenuHost {
    private Switch alertSwitch;
    /**
     * Whether the alert is switched on. It starts from the cached LOW_BALANCE_ALERT visibility and
     * then follows the switch.
     */
    private boolean alertEnabled = false;
    private NotificationPresenter alertService;
    private NotificationViewHelper emailSection;
    private TextAlertSection textSection;
    /**
     * Rebuilt whenever the layout is swapped, so that it points at the commands of the current
     * views.
     */
    private ActionBarCommands progressHelper;
    private AmountFieldController phoneSection;
    /**
     * Kept from onCreateView so the layout can be inflated again when the action bar mode changes.
     */
    private LayoutInflater inflater;

    /**
     * One of EMAIL, PHONE or TEXT. It is null until showAmount, showBalance or showFormattedAmount
     * has run, so onClick, save and the error callbacks that call equals on it depend on one of
     * those having run first.
     */
    private String selectedMethod;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The config loader is created on first use. The screen is tracked only once that config
        // has loaded.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(true);
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Alert/LowBalanceAlert");
        }
        this.inflater = inflater;
        return inflater.inflate(R.layout.alert_low_balance, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        FieldValidator2 fieldValidator = new FieldValidator2(baseActivity);
        // Makes sure the shared alerts cache exists before the presenter and sections are built
        // and before the alert state is read from it.
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        this.alertService = new NotificationPresenter(this, fieldValidator);
        this.emailSection = new NotificationViewHelper(this);
        this.phoneSection = new AmountFieldController(this);
        ArrayList<String> contactNames = NotificationPresenter.getContactNames();
        // The text section receives the list returned by NotificationPresenter.getContactNames.
        this.textSection = new TextAlertSection(this, contactNames);
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        // The cached alert's visible flag is used as the on/off state of this alert.
        this.alertEnabled = Alerts.AlertsCache.instance.getAlert("LOW_BALANCE_ALERT").visible;
        this.progressHelper = new ActionBarCommands(this, this);
        // The reply to this request is expected through one of the three show methods, which set
        // selectedMethod.
        this.alertService.showContactDetails(this.alertEnabled, "LOW_BALANCE_ALERT");
    }

    @Override
    protected final void applyBackMode() {
        this.progressHelper.enableCommands();
    }

    @Override
    public final void onClick(View v) {
        // A toggle acts only when it selects a method other than the current one: deposit selects
        // EMAIL, auto_replenish selects PHONE and low_balance selects TEXT. Each enables the
        // commands and asks the presenter for that method's contact details. For example, tapping
        // auto_replenish while EMAIL is selected sends PHONE.
        if (v.getId() == R.id.tv_toggle_option_deposit && !this.selectedMethod.equals("EMAIL")) {
            this.progressHelper.enableCommands();
            this.alertService.dispatchContactDetails("LOW_BALANCE_ALERT", "EMAIL");
        } else if (v.getId() == R.id.tv_toggle_option_auto_replenish && !this.selectedMethod.equals("PHONE")) {
            this.progressHelper.enableCommands();
            this.alertService.dispatchContactDetails("LOW_BALANCE_ALERT", "PHONE");
        } else if (v.getId() == R.id.tv_toggle_option_low_balance && !this.selectedMethod.equals("TEXT")) {
            this.progressHelper.enableCommands();
            this.alertService.dispatchContactDetails("LOW_BALANCE_ALERT", "TEXT");
        } else if (v.getId() == this.actionBarButton.getId()) {
            // A tag of "0" sends the button back to the alerts screen; any other tag submits the
            // form.
            if (this.actionBarButton.getTag().toString().equalsIgnoreCase("0")) {
                NavigationRouter.initWith((BaseActivity) getActivity());
                NavigationRouter.handleBackPressed("ALERTS", this);
                return;
            }
            // The submitted arguments depend on position. EMAIL puts the trimmed deposit text
            // third. PHONE puts the primary input, without dashes, last. TEXT puts the phone input
            // without dashes fourth and the carrier text fifth. The parsed amount always goes
            // sixth, and every other slot is null.
            if (this.selectedMethod.equals("EMAIL")) {
                this.alertService.scheduleLowBalanceAlert(this.alertEnabled, this.selectedMethod, this.emailSection.depositAmountField.editText.getText().toString().trim(), null, null, this.emailSection.parseAmount(), null);
            } else if (this.selectedMethod.equals("PHONE")) {
                this.alertService.scheduleLowBalanceAlert(this.alertEnabled, this.selectedMethod, null, null, null, this.phoneSection.parseAmount(), this.phoneSection.primaryInput.editText.getText().toString().replace("-", ""));
            } else {
                this.alertService.scheduleLowBalanceAlert(this.alertEnabled, this.selectedMethod, null, this.textSection.phoneInput.editText.getText().toString().replace("-", ""), this.textSection.carrierField.view.getText().toString(), this.textSection.parseAmount(), null);
            }
        } else if (v.getId() == R.id.alert_cancel) {
            NavigationRouter.initWith((BaseActivity) getActivity());
            NavigationRouter.handleBackPressed("ALERTS", this);
        }
    }

    @Override
    public final void showAmount(String str, float f) {
        // Labels are styled only while the alert is on. The email section is then bound, and EMAIL
        // becomes the selected method.
        if (this.alertEnabled) {
            this.emailSection.styleLabels();
        }
        this.emailSection.showNotification(this.alertEnabled, "LOW_BALANCE_ALERT", str, f);
        this.selectedMethod = "EMAIL";
    }

    @Override
    public final void showBalance(String str, float f) {
        // Same pattern for the phone section: steps are highlighted only while the alert is on,
        // then PHONE is selected.
        if (this.alertEnabled) {
            this.phoneSection.highlightSteps();
        }
        this.phoneSection.bindFields(this.alertEnabled, "LOW_BALANCE_ALERT", str, f);
        this.selectedMethod = "PHONE";
    }

    @Override
    public final void showFormattedAmount(String str, String str2, float f) {
        // Same pattern for the text section, which also receives a second string; TEXT becomes the
        // selected method.
        if (this.alertEnabled) {
            this.textSection.applyStyles();
        }
        this.textSection.bindNotification(this.alertEnabled, "LOW_BALANCE_ALERT", str, str2, f);
        this.selectedMethod = "TEXT";
    }

    @Override
    public final void hideProgress() {
        // Clears the error on the email section's deposit field: the message is hidden (8 is
        // View.GONE) and the normal background returns.
        InputField field = this.emailSection.depositAmountField;
        field.hasError = false;
        field.errorView.setVisibility(8);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showOptions(ValidationException validationException) {
        // Shows the validation message on the email deposit field; hideProgress undoes it.
        NotificationViewHelper section = this.emailSection;
        String message = validationException.getMessage();
        section.depositAmountField.setError(message);
    }

    @Override
    public final void showRetry() {
        // Clears the error on the text section's phone input, in the same way as for the email
        // deposit field.
        InputField field = this.textSection.phoneInput;
        field.hasError = false;
        field.errorView.setVisibility(8);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showDetails(ValidationException validationException) {
        TextAlertSection section = this.textSection;
        String message = validationException.getMessage();
        section.phoneInput.setError(message);
    }

    @Override
    public final void showTimeout() {
        // Hides the carrier field's error and sets its text back to a fixed colour value. Unlike
        // the input fields it has no hasError flag or background to reset.
        FormField field = this.textSection.carrierField;
        field.errorView.setVisibility(8);
        field.view.setTextColor(-16751550);
    }

    @Override
    public final void showTransaction(ValidationException validationException) {
        TextAlertSection section = this.textSection;
        String message = validationException.getMessage();
        section.carrierField.setError(message);
    }

    @Override
    public final void showEmptyState() {
        // Clears the error on the phone section's primary input.
        InputField field = this.phoneSection.primaryInput;
        field.hasError = false;
        field.errorView.setVisibility(8);
        field.applyBackground(R.drawable.inputfield);
    }

    @Override
    public final void showEntry(ValidationException validationException) {
        AmountFieldController section = this.phoneSection;
        String message = validationException.getMessage();
        section.primaryInput.setError(message);
    }

    @Override
    public final void showNoNetwork() {
        // Clears the amount field of the selected section. Anything other than EMAIL or PHONE,
        // TEXT included, falls through to the text section.
        if (this.selectedMethod.equals("EMAIL")) {
            InputField field = this.emailSection.amountField;
            field.hasError = false;
            field.errorView.setVisibility(8);
            field.applyBackground(R.drawable.inputfield);
        } else if (this.selectedMethod.equals("PHONE")) {
            InputField field = this.phoneSection.amountInput;
            field.hasError = false;
            field.errorView.setVisibility(8);
            field.applyBackground(R.drawable.inputfield);
        } else {
            InputField field = this.textSection.textField;
            field.hasError = false;
            field.errorView.setVisibility(8);
            field.applyBackground(R.drawable.inputfield);
        }
    }

    @Override
    public final void showItem(ValidationException validationException) {
        // Shows the amount validation message on the selected section, using the same three-way
        // choice as showNoNetwork.
        if (this.selectedMethod.equals("EMAIL")) {
            NotificationViewHelper section = this.emailSection;
            String message = validationException.getMessage();
            section.amountField.setError(message);
        } else if (this.selectedMethod.equals("PHONE")) {
            AmountFieldController section = this.phoneSection;
            String message = validationException.getMessage();
            section.amountInput.setError(message);
        } else {
            TextAlertSection section = this.textSection;
            String message = validationException.getMessage();
            section.textField.setError(message);
        }
    }

    @Override
    public final void showSuccess() {
        // After a successful save the screen returns to the alerts list.
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("ALERTS", this);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Records the switch state, asks again for the current method's contact details with that
        // state, and enables the commands so that the change can be saved.
        if (z) {
            this.alertEnabled = true;
        } else {
            this.alertEnabled = false;
        }
        this.alertService.showContactDetailsByType(this.alertEnabled, "LOW_BALANCE_ALERT", this.selectedMethod);
        this.progressHelper.enableCommands();
    }

    @Override
    protected final void setupActionBar() {
        setActionBarTitle(getString(R.string.title_low_balance_alert));
    }

    @Override
    public final void save() {
        // Sends the same submission as the action bar button's save branch in onClick; change both
        // together if the arguments change.
        if (this.selectedMethod.equals("EMAIL")) {
            this.alertService.scheduleLowBalanceAlert(this.alertEnabled, this.selectedMethod, this.emailSection.depositAmountField.editText.getText().toString().trim(), null, null, this.emailSection.parseAmount(), null);
        } else if (this.selectedMethod.equals("PHONE")) {
            this.alertService.scheduleLowBalanceAlert(this.alertEnabled, this.selectedMethod, null, null, null, this.phoneSection.parseAmount(), this.phoneSection.primaryInput.editText.getText().toString().replace("-", ""));
        } else {
            this.alertService.scheduleLowBalanceAlert(this.alertEnabled, this.selectedMethod, null, this.textSection.phoneInput.editText.getText().toString().replace("-", ""), this.textSection.carrierField.view.getText().toString(), this.textSection.parseAmount(), null);
        }
    }

    @Override
    public final void cancel() {
        NavigationRouter.initWith((BaseActivity) getActivity());
        NavigationRouter.handleBackPressed("ALERTS", this);
    }

    @Override
    public final void showValues(HashMap<String, ViewConfig> hashMap) {
    }

    @Override
    public final void showError(Exception exc) {
    }

    @Override
    public final void onEnd() {
        // Shows a dialog, and LowBalanceDismissListener handles its dismissal.
        showDialog(new LowBalanceDismissListener(this));
    }

    @Override
    public final void onBegin() {
    }

    /**
     * Shows the progress dialog for saving the alert.
     */
    @Override
    public final void showLogout() {
        ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_saving_alert));
    }

    /**
     * Hides the progress dialog.
     */
    @Override
    public final void showProgress() {
        ((BaseActivity) getActivity()).hideProgressDialog();
    }

    @Override
    public final void showLoadError(Exception e) {
        showErrorDialog(e);
    }

    @Override
    public final ServiceCallback getPresenter() {
        // The presenter is exposed as the ServiceCallback for service replies.
        return this.alertService;
    }

    @Override
    public final void applyActionBarMode() {
        // Replaces the fragment's content with the edit layout in place. The old views are gone
        // after this, so the commands and the switch listener must be bound again.
        ViewGroup viewGroup = (ViewGroup) getView();
        viewGroup.removeAllViewsInLayout();
        this.inflater.inflate(R.layout.alert_low_balance_edit, viewGroup);
        this.progressHelper = new ActionBarCommands(this, this);
        this.alertSwitch = (Switch) getView().findViewById(R.id.alert_switch);
        this.alertSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void restoreActionBarMode() {
        // Same steps with the read-only layout. That layout must also contain alert_switch, or the
        // listener call fails on null.
        ViewGroup viewGroup = (ViewGroup) getView();
        viewGroup.removeAllViewsInLayout();
        this.inflater.inflate(R.layout.alert_low_balance, viewGroup);
        this.progressHelper = new ActionBarCommands(this, this);
        this.alertSwitch = (Switch) getView().findViewById(R.id.alert_switch);
        this.alertSwitch.setOnCheckedChangeListener(this);
    }

}
