/*
 * Drives the alert settings screens through WalletView. Each request method shows the view's busy
 * state, starts a request task, and keeps the task and its id. The ServiceCallback methods tell a
 * load from a save by the class of that last task, and onRetry stops its channel. All methods read
 * one static Alerts.AlertsCache, which is created on first use. Carriers are stored as domains and
 * shown as ids; carrierId and carrierDomain translate between them through the cached carrier
 * list.
 */
package app.core;

import java.util.ArrayList;

/**
 * Presenter of the alert screens: loads the alerts (GetAlertsRequest) into the alerts cache,
 * shows an alert's contact details for a channel, validates and saves one alert
 * (SaveAlertsRequest).
 */
public final class NotificationPresenter implements ServiceCallback {
    public WalletView view;
    public FieldValidator2 validator;
    /**
     * The latest request started. Starting another replaces it, so callbacks are always judged
     * against the newest task.
     */
    private DirectExpressService task;
    private String taskId;

    public NotificationPresenter(WalletView view, FieldValidator2 validator) {
        this.view = view;
        this.validator = validator;
    }

    private static Alerts.AlertsCache cache() {
        // The cache is static, so every presenter shares the same alerts and carriers.
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        return Alerts.AlertsCache.instance;
    }

    /** Names (ids) of the SMS carriers the server supports. */
    public static ArrayList<String> getContactNames() {
        // One name per cached carrier, in list order, with duplicates kept.
        ArrayList<String> names = new ArrayList<String>();
        for (CarrierInfo carrier : cache().alertList) {
            names.add(carrier.carrierId);
        }
        return names;
    }

    /** The carrier id for a carrier domain, or for a name the user picked (the id itself). */
    static String carrierId(String carrier) {
        // The first carrier whose domain matches wins. Unmatched input comes back unchanged, so
        // for a carrier with id A and domain D, carrierId(D) is A and carrierId(A) is A, unless
        // some domain equals A.
        for (CarrierInfo info : cache().alertList) {
            if (info.carrierDomain != null && info.carrierDomain.equals(carrier)) {
                return info.carrierId;
            }
        }
        return carrier;
    }

    private static String carrierDomain(String carrierId) {
        // The reverse of carrierId: id A gives domain D, and an unknown id is returned as it is.
        for (CarrierInfo info : cache().alertList) {
            if (info.carrierId != null && info.carrierId.equals(carrierId)) {
                return info.carrierDomain;
            }
        }
        return carrierId;
    }

    public final void startLoading() {
        this.view.showLogout();
        this.task = new GetAlertsRequest(this);
        // The id is kept so onRetry can find this request's channel in ServiceRegistry.
        this.taskId = this.task.startService();
    }

    public final void showContactDetails(boolean enabled, String type) {
        // The screen's layout for the stored state (switch on or off); both hang the switch's listener.
        if (enabled) {
            this.view.applyActionBarMode();
        } else {
            this.view.restoreActionBarMode();
        }
        // The cached subtitle is passed as the channel, so the stored channel decides which
        // contact detail appears.
        showContactDetailsByType(enabled, type, cache().getAlert(type).subtitle);
    }

    public final void dispatchContactDetails(String type, String channel) {
        // Uses the cached visible flag, with a channel the caller picks, for example when the user
        // switches channel.
        showContactDetailsByType(cache().getAlert(type).visible, type, channel);
    }

    public final void showContactDetailsByType(boolean enabled, String type, String channel) {
        ViewConfig alert = cache().getAlert(type);
        // The constant comes first, so a null channel falls through to the SMS branch.
        if ("EMAIL".equals(channel)) {
            this.view.showAmount(alert.icon.email, alert.scale);
        } else if ("PHONE".equals(channel)) {
            this.view.showBalance(alert.label.text, alert.scale);
        } else {
            // SMS shows the stored number and turns the stored carrier domain back into an id for
            // display.
            this.view.showFormattedAmount(alert.action.second, carrierId(alert.action.first), alert.scale);
        }
    }

    public final void scheduleDepositAlert(boolean enabled, String channel, String email, String smsNumber,
            String carrier, String phone) {
        // Deposit alerts carry no amount, so 0.0F is sent and the amount check below is skipped.
        save(enabled, "DEPOSIT_NOTIFICATION", channel, email, smsNumber, carrier, 0.0F, phone);
    }

    public final void scheduleLowBalanceAlert(boolean enabled, String channel, String email, String smsNumber,
            String carrier, float amount, String phone) {
        save(enabled, "LOW_BALANCE_ALERT", channel, email, smsNumber, carrier, amount, phone);
    }

    /** Checks the contact detail of the chosen channel, then sends the alert. */
    private void save(boolean enabled, String type, String channel, String email, String smsNumber, String carrier,
            float amount, String phone) {
        // Each check calls its own view method for success or failure. On failure it rethrows, so
        // the outer catch ends the save at the first failed check. Example: on the SMS channel, a
        // bad number calls showDetails, and the carrier is neither checked nor saved.
        try {
            if ("EMAIL".equals(channel)) {
                try {
                    this.validator.validateEmail(email);
                    this.view.hideProgress();
                } catch (ValidationException e) {
                    this.view.showOptions(e);
                    throw e;
                }
            } else if ("PHONE".equals(channel)) {
                try {
                    this.validator.validatePhoneNumber(phone);
                    this.view.showEmptyState();
                } catch (ValidationException e) {
                    this.view.showEntry(e);
                    throw e;
                }
            } else {
                try {
                    this.validator.validateSmsNumber(smsNumber);
                    this.view.showRetry();
                } catch (ValidationException e) {
                    this.view.showDetails(e);
                    throw e;
                }
                try {
                    this.validator.validateNotDefault(carrier);
                    this.view.showTimeout();
                } catch (ValidationException e) {
                    this.view.showTransaction(e);
                    throw e;
                }
            }
            if ("LOW_BALANCE_ALERT".equals(type)) {
                try {
                    this.validator.validateAmount(amount);
                    this.view.showNoNetwork();
                } catch (ValidationException e) {
                    this.view.showItem(e);
                    throw e;
                }
            }
        } catch (ValidationException e) {
            return;
        }
        // Null arguments fall back to the cached alert, so other channels' details are kept. A
        // given carrier id is stored as its domain, which branch 610 maps back to the id.
        ViewConfig cached = cache().getAlert(type);
        ViewConfig alert = new ViewConfig(enabled, type, channel, amount,
                new EmailAddress(email != null ? email : cached.icon.email),
                new TextHolder(phone != null ? phone : cached.label.text),
                new StringPair(carrier != null ? carrierDomain(carrier) : cached.action.first,
                        smsNumber != null ? smsNumber : cached.action.second));
        this.view.showLogout();
        this.task = new SaveAlertsRequest(this, alert);
        this.taskId = this.task.startService();
    }

    @Override
    public final void onSuccess() {
        // Both outcomes first call showProgress, then show either the loaded alert copies or the
        // save success.
        if (this.task instanceof GetAlertsRequest) {
            this.view.showProgress();
            this.view.showValues(cache().copyAlerts());
        } else {
            this.view.showProgress();
            this.view.showSuccess();
        }
    }

    @Override
    public final void onError(Exception exception) {
        if (this.task instanceof GetAlertsRequest) {
            this.view.showProgress();
            this.view.showError(exception);
        } else {
            this.view.showProgress();
            this.view.showLoadError(exception);
        }
    }

    @Override
    public final void onFinish() {
        this.view.showProgress();
        this.view.onEnd();
    }

    @Override
    public final void onCancelled() {
        this.view.onBegin();
    }

    @Override
    public final void onRetry() {
        // With no request started, a retry is treated as a cancellation.
        if (this.task == null || this.taskId == null) {
            onCancelled();
            return;
        }
        Channel2 channel = ServiceRegistry.getInstance().get(this.taskId);
        // If the registry no longer holds a channel for the id, nothing happens.
        if (channel != null) {
            channel.stop();
        }
    }
}
