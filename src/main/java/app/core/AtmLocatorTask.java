/*
 * Runs a paged location search as a service call. The constructor stores the paging, position and
 * filter inputs, and getResult packs them into a LocationSearchRequest, while getMethodName and
 * getEndpoint supply the address and HTTP method. setResult merges each page into the shared
 * LocatorResults singleton and then notifies the callback. Non-zero error codes go to handleError
 * and exceptions go to onError. Offset zero starts a new result set, and later offsets append to
 * it.
 */
package app.core;

import java.util.ArrayList;

public final class AtmLocatorTask extends DirectExpressService {

    private ArrayList<String> filters;
    /**
     * Index of the first result to request; zero also tells setResult to discard earlier results.
     */
    private int offset;
    private int pageSize;
    private double latitude;
    private double longitude;


    public AtmLocatorTask(final ServiceCallback requestData, int offset, final double latitude, final double longitude,
                          ArrayList<String> filters,int pageSize) {

        super("ATM_Locator", requestData);
        this.offset = offset;
        this.latitude = latitude;
        this.longitude = longitude;
        this.filters = filters;
        this.pageSize = pageSize;

    }

    @Override
    public Object getResult() {
        // Built fresh on each call from the stored fields, so the constructor arguments alone
        // decide the request.
        return new LocationSearchRequest(offset, latitude, longitude, filters, pageSize);
    }

    @Override
    public Class getResponseClass() {
        return LocationSearchResponse.class;
    }

    @Override
    public void executeRequest() {

        LogManager loggers = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggers.getLogger("DirectExpress").log(LogLevel.ERROR, "ATM_Locator",
                "service is cancelled. Cancellation handling is initiated.");
        // Reports the cancellation to the callback and sends nothing.
        requestData.onCancelled();
    }

    @Override
    public void setResult(Object result) {

        LogManager loggers = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggers.getLogger("DirectExpress").log(LogLevel.DEBUG, "ATM_Locator", "response handling is started.");

        // The cast assumes the result is the LocationSearchResponse named by getResponseClass; any
        // other type throws ClassCastException.
        LocationSearchResponse m = (LocationSearchResponse) result;

        // Error code zero means success; any other code is wrapped in a ServiceException below.
        if (m.errorCode == 0) {

            loggers = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggers.getLogger("DirectExpress").log(LogLevel.DEBUG, "ATM_Locator", "successfull response is received.");

            // Creates the config loader if it is missing before checking configLoaded, so the
            // analytics event fires only once that config has loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.update(Boolean.valueOf(true));
            }
            if(MobileConfigLoader.instance.configLoaded){
                Analytics.trackEvent("de.atmlocations");
            }

            if (LocatorResults.instance == null) {
                LocatorResults.instance = new LocatorResults();
            }
            LocatorResults locatorResults = LocatorResults.instance;

            // On the first page, clears results left from an earlier search so this search does
            // not extend them.
            if (offset == 0)
                locatorResults.locations.clear();

            ArrayList<LocationResult> resultlist = m.locations;

            // An empty page resets the totals only when nothing has been kept; an empty later page
            // leaves the totals and offset from the previous page.
            if (resultlist.isEmpty()) {

                if(locatorResults.locations.isEmpty()) {
                    loggers = LogManager.getInstance();
                    DirectExpressCleaner.getInstance();
                    loggers.getLogger("DirectExpress").log(LogLevel.ERROR, "ATM_Locator", "Because of empty locations, setting total count as zero");
                    locatorResults.totalSize = 0;
                    locatorResults.offset = 0;
                }else {
                    loggers = LogManager.getInstance();
                    DirectExpressCleaner.getInstance();
                    loggers.getLogger("DirectExpress").log(LogLevel.ERROR, "ATM_Locator", "Empty location list for current request. Ignoring this response.");
                }

            } else {

                // Totals and offset come from the response, not from this request. Example: a
                // request at offset 10 returning 10 of 25 stores totalSize 25 and the response's
                // own offset.
                locatorResults.totalSize = m.totalSize;
                locatorResults.offset = m.offset;

            }

            // Runs in every successful case; for an empty page it adds nothing, so onSuccess still
            // fires with the earlier list intact.
            locatorResults.locations.addAll(resultlist);

            // onSuccess passes no data, so callers read the merged list from
            // LocatorResults.instance.
            requestData.onSuccess();

        } else {
            loggers = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggers.getLogger("DirectExpress").log(LogLevel.ERROR, "ATM_Locator",
                    "business exception is received with errorcode: " + m.errorCode + " and errorMessage: " + m.errorMessage);
            handleError(new ServiceException(m.errorCode, m.errorMessage));
        }

        loggers = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggers.getLogger("DirectExpress").log(LogLevel.DEBUG, "ATM_Locator", "response handling is completed.");
    }

    @Override
    public void deliverException(Exception ex) {

        LogManager loggers = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggers.getLogger("DirectExpress").log(LogLevel.DEBUG, "ATM_Locator", "exception handling is started.");

        // Exceptions go straight to onError, whereas non-zero error codes pass through handleError
        // first.
        requestData.onError(ex);

        loggers = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggers.getLogger("DirectExpress").log(LogLevel.DEBUG, "ATM_Locator", "exception handling is completed.");
    }

    @Override
    public String getMethodName() {
        // Joins a base address and a service path into the full request address.
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        builder.append("https://api.example/mobile/");
        DirectExpressCleaner.getInstance();
        return builder.append("clientapi/walletapi/plain/public/v1/getLocationService").toString();

    }

    @Override
    public String getEndpoint() {
        // Returns the HTTP method for the request.
        return "POST";
    }
}
