/*
 * Saves the user's notification settings and mirrors them into the shared Alerts.AlertsCache. The
 * request sends a SaveAlertsBody built from the given ViewConfig as a POST to the
 * set-notifications path, and the reply is read as AccountSettings. On responseCode 0, the cached
 * alert map is rebuilt from the request's own settings, not from the reply. If that rebuild
 * throws, empty values are cached and success is still reported. Other codes go to handleError,
 * and errors and cancellation are forwarded to the presenter callback.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class SaveAlertsRequest extends EncryptedRequestBase {
    /**
     * The settings the user chose are kept so that both the request body and the post-save cache
     * update are built from the same values.
     */
    private ViewConfig alertSettings;

    public SaveAlertsRequest(NotificationPresenter presenter, ViewConfig alertSettings) {
        super("Save_Alerts", presenter);
        this.alertSettings = alertSettings;
    }

    /**
     * Full service address: the shared mobile base URL followed by the set-notifications path.
     */
    @Override
    public final String getMethodName() {
        DirectExpressCleaner.getInstance();
        String baseUrl = "https://wallet.example/mobile/";
        DirectExpressCleaner.getInstance();
        return baseUrl + "clientapi/walletapi/secure/pbes/public/v1/set/notifications";
    }

    @Override
    public final Class getResponseClass() {
        return AccountSettings.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    /**
     * A new body is built on each call from the stored settings.
     */
    @Override
    public final Object getResult() { return new SaveAlertsBody(this.alertSettings); }

    /**
     * The result must be an AccountSettings instance, since it is cast without a check.
     */
    @Override
    public final void setResult(Object result) {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_Alerts", "response handling is started.");
        AccountSettings responseData = (AccountSettings) result;
        // Only responseCode 0 counts as success; any other code is logged and turned into a
        // ServiceException through handleError.
        if (responseData.responseCode == 0) {
            registry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_Alerts", "successfull response is received.");
            // The config loader singleton is created on first use, and ActivityGuard.update(true)
            // runs only on that creation; the analytics event is sent only when configLoaded is
            // set.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.update(true);
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.trackEvent("de.savealert");
            }
            try {
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                // The cache is filled from a second SaveAlertsBody over the submitted settings, so
                // it holds what was sent, and the cached SMS carrier list is left as it was.
                Alerts.AlertsCache.instance.setAlerts((new SaveAlertsBody(this.alertSettings)).toAlertMap());
            } catch (Exception e) {
                // Fallback path: an error is logged, and the alert map and the carrier list are
                // both replaced with empty values.
                registry = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Save_Alerts", "Unexpected response received. Setting empty response.");
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                Alerts.AlertsCache.instance.setAlerts(new HashMap<>());
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                Alerts.AlertsCache.instance.setAlertList(new ArrayList<>());
            }
            // Reached after either the normal or the fallback update, so a failed cache rebuild
            // still reports success.
            requestData.onSuccess();
        } else {
            registry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Save_Alerts",
                    "business exception is received with errorcode: " +
                            responseData.responseCode +
                            " and errorMessage: " +
                            responseData.responseMessage);
            this.handleError(new ServiceException(responseData.responseCode,
                    responseData.responseMessage));
        }
        registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_Alerts", "response handling is completed.");
    }

    /**
     * Transport or parsing failures are passed to requestData.onError unchanged, with debug logs
     * before and after.
     */
    @Override
    public final void deliverException(Exception exception) {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_Alerts", "exception handling is started.");
        requestData.onError(exception);
        registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Save_Alerts", "exception handling is completed.");
    }

    /**
     * Handles cancellation: an error-level log entry, then requestData.onCancelled.
     */
    @Override
    public final void executeRequest() {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Save_Alerts",
                "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
