/*
 * Looks up a typed address with the Google Maps geocoding web service and keeps the first match's
 * coordinates as the session's last location. getMethodName builds the full request URL and
 * getEndpoint gives the HTTP verb. setResult turns the response back into JSON text, reads
 * results[0].geometry.location, stores it in UserSession and then signals success to requestData,
 * while a JSON failure reports a ServiceException with the not-found message. deliverException and
 * executeRequest pass errors and cancellation to the same requestData, each wrapped in log lines.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AtmLocatorByTextService extends DirectExpressService {
    private String address;

    public AtmLocatorByTextService(AtmLocatorPager paramPager, String address) {
        super("ATM_Locator_Service_By_Text", paramPager);
        this.address = address;
    }

    @Override
    public final Class getResponseClass() {
        return GeocodeResponse.class;
    }

    @Override
    public final String getMethodName() {
        // The address is URL-encoded, so "12 Main St" is sent as "12+Main+St"; a null address is
        // sent as the text "null".
        String url = "https://maps.google.com/maps/api/geocode/json?address="
                + encodeQueryValue(this.address) + "&sensor=false";
        return url;
    }

    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final String getEndpoint() {
        return "GET";
    }

    @Override
    public final Object getResult() {
        return null;
    }

    @Override
    public final void setResult(Object oResponse) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress")
                .log(LogLevel.DEBUG, "ATM_Locator_Service_By_Text",
                        "response handling is started.");
        try {
            JsonConverter converter = new JsonConverter();
            // A null response becomes the JSON text null, which JSONObject rejects with a
            // JSONException, so it ends in the not-found error.
            String response = oResponse == null
                    ? converter.toJson(JsonNull.INSTANCE)
                    : converter.toJson(oResponse, oResponse.getClass());
            JSONObject jsonObject = new JSONObject(response);
            // org.json's get throws JSONException for a missing key, and getJSONObject(0) throws
            // on an empty results array; both cases land in the catch below.
            if (jsonObject.get("results") != null) {
                logManager = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                logManager.getLogger("DirectExpress")
                        .log(LogLevel.DEBUG, "ATM_Locator_Service_By_Text",
                                "successfull response is received.");
                Location location = new Location("");
                location.setLongitude(
                        ((JSONArray) jsonObject.get("results")).getJSONObject(
                        0).getJSONObject("geometry").getJSONObject(
                        "location").getDouble("lng"));
                location.setLatitude(
                        ((JSONArray) jsonObject.get("results")).getJSONObject(
                        0).getJSONObject("geometry").getJSONObject(
                        "location").getDouble("lat"));
                // Stored before onSuccess so that the listener can read the new location.
                UserSession.getInstance().lastLocation =
                        new LatLng(location.getLatitude(),
                        location.getLongitude());
                requestData.onSuccess();
            }
            else
            {
                this.requestData.onError(new ServiceException(99999, DirectExpressCleaner.getInstance().context.getString(R.string.atm_address_not_found)));

            }
        }catch(JSONException jsonException){
            this.requestData.onError(new ServiceException(99999, DirectExpressCleaner.getInstance().context.getString(R.string.atm_address_not_found)));
        }
        // Logged after both the success path and the not-found path.
        logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress")
                .log(LogLevel.DEBUG, "ATM_Locator_Service_By_Text",
                        "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress")
                .log(LogLevel.DEBUG, "ATM_Locator_Service_By_Text",
                        "exception handling is started.");
        requestData.onError(exception);
        logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress")
                .log(LogLevel.DEBUG, "ATM_Locator_Service_By_Text",
                        "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        // Despite its name, this method runs the cancellation path: it logs at ERROR level and
        // tells requestData that the request was cancelled.
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress")
                .log(LogLevel.ERROR, "ATM_Locator_Service_By_Text",
                        "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
