/*
 * Fetches the user's notification settings and stores them in the shared Alerts.AlertsCache. The
 * request sends an empty body as a POST to the get-notifications path, and the reply is read as
 * AccountSettings. setResult fills the cache with the notification map and the list of supported
 * SMS carriers, then signals requestData. If building or storing those values throws, empty values
 * are cached instead and the request still reports success. deliverException and executeRequest
 * forward errors and cancellation to the same callback.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

public final class GetAlertsRequest extends EncryptedRequestBase {

    /**
     * The presenter becomes the requestData callback, and "Get_Alerts" is the tag used in every
     * log line.
     */
    public GetAlertsRequest(NotificationPresenter presenter) {
        super("Get_Alerts", presenter);
    }

    /**
     * Full service address: the shared mobile base URL followed by the get-notifications path.
     */
    @Override
    public final String getMethodName() {
        DirectExpressCleaner.getInstance();
        String baseUrl = "https://wallet.example/mobile/";
        DirectExpressCleaner.getInstance();
        return baseUrl + "clientapi/walletapi/secure/pbes/public/v1/get/notifications";
    }

    /**
     * Replies are read as AccountSettings, the same type SaveAlertsRequest uses.
     */
    @Override
    public final Class getResponseClass() {
        return AccountSettings.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    /**
     * The service needs no parameters, so the body is an empty stub object.
     */
    @Override
    public final Object getResult() {
        return new EmptyStub();
    }

    /**
     * The result must be an AccountSettings instance, since it is cast without a check.
     */
    @Override
    public final void setResult(Object result) {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Alerts", "response handling is started.");
        AccountSettings responseData = (AccountSettings) result;
        // Only responseCode 0 counts as success; any other code is logged and turned into a
        // ServiceException through handleError.
        if (responseData.responseCode == 0) {
            registry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Alerts", "successfull response is received.");
            // The config loader singleton is created on first use, and ActivityGuard.update(true)
            // runs only on that creation; the analytics event is sent only when configLoaded is
            // set.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.update(true);
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.trackEvent("de.getalert");
            }
            // Both cache writes share one try block, so a failure in either one replaces both with
            // empty values.
            try {
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                // The notification map built from the response replaces the cached alerts.
                Alerts.AlertsCache.instance.setAlerts(responseData.buildNotificationMap());
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                // The cached alert list is set to the response's supported SMS carriers.
                Alerts.AlertsCache.instance.setAlertList(responseData.supportedSMSCarriers);
            } catch (Exception e) {
                // Fallback path: an error is logged, and an empty map and an empty list are cached
                // so readers still find non-null values.
                registry = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Alerts", "Unexpected response received. Setting empty response.");
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                Alerts.AlertsCache.instance.setAlerts(new HashMap<>());
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                Alerts.AlertsCache.instance.setAlertList(new ArrayList<>());
            }
            // Reached after either the normal or the fallback cache update, so a malformed success
            // reply still reports success.
            requestData.onSuccess();
        } else {
            registry = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Alerts",
                    "business exception is received with errorcode: " +
                            responseData.responseCode +
                            " and errorMessage: " +
                            responseData.responseMessage);
            this.handleError(new ServiceException(responseData.responseCode,
                    responseData.responseMessage));
        }
        registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Alerts", "response handling is completed.");
    }

    /**
     * Transport or parsing failures are passed to requestData.onError unchanged, with debug logs
     * before and after.
     */
    @Override
    public final void deliverException(Exception exception) {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Alerts", "exception handling is started.");
        requestData.onError(exception);
        registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Alerts", "exception handling is completed.");
    }

    /**
     * Handles cancellation: an error-level log entry, then requestData.onCancelled.
     */
    @Override
    public final void executeRequest() {
        LogManager registry = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        registry.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Alerts",
                "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
