/*
 * Fills in the EncryptedRequestBase hooks for one request: the URL, the HTTP verb, the body
 * object, response handling, exception delivery and cancellation. Each hook logs to the
 * DirectExpress logger under the Get_User_Profile tag and reports its outcome through the base
 * class's requestData with onSuccess, onError or onCancelled.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Profile request for the signed-in user. A response code of 0 stores the returned account details
 * in UserSession and reports success. Any other code becomes a ServiceException.
 */
public final class GetUserProfileTask extends EncryptedRequestBase {
    public GetUserProfileTask(RequestCallbackAdapter callback) {
        // The request name goes to the base along with the callback.
        super("Get_User_Profile", callback);
    }

    @Override
    public final String getMethodName() {
        StringBuilder sb = new StringBuilder();
        DirectExpressCleaner.getInstance();
        StringBuilder sb2 = sb.append("https://api.example/mobile/");
        DirectExpressCleaner.getInstance();
        return sb2.append("clientapi/walletapi/secure/pbes/public/v1/user/profile").toString();
    }

    @Override
    public final Class getResponseClass() {
        return ProfileResponse.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Object getResult() {
        // The request body carries only the app's version name from the package manager; if the
        // package lookup fails, the version is sent as an empty string.
        String versionName = "";
        Context context = DirectExpressCleaner.getInstance().context;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            // version name stays empty
        }
        return new AppVersionInfo(versionName);
    }

    @Override
    public final void setResult(Object result) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_User_Profile", "response handling is started.");
        // The cast assumes the base passes the ProfileResponse type named by getResponseClass.
        ProfileResponse profileResponse = (ProfileResponse) result;
        if (profileResponse.responseCode == 0) {
            LogManager logManager2 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager2.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_User_Profile", "successfull response is received.");
            // Creates the config loader singleton on first use, calling ActivityGuard.update(true)
            // only at that moment; the analytics event is tracked only once configLoaded is true.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.update(true);
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.track("de.getprofile");
            }
            // The session is updated before onSuccess, so a callback that reads UserSession sees
            // the new mobile number, email, alert flag and question list.
            UserSession.getInstance().setAccount(profileResponse.mobileNumber, profileResponse.emailId, profileResponse.updateInAlert, profileResponse.toQuestionList());
            requestData.onSuccess();
        } else {
            LogManager logManager3 = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager3.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_User_Profile", "business exception is received with errorcode: " + profileResponse.responseCode + " and errorMessage: " + profileResponse.responseMessage);
            handleError(new ServiceException(profileResponse.responseCode, profileResponse.responseMessage));
        }
        // This completion line is logged on both paths through the base class's getLogger.
        getLogger().log(LogLevel.DEBUG, "Get_User_Profile", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_User_Profile", "exception handling is started.");
        // Exceptions passed here go straight to onError without being wrapped in a
        // ServiceException.
        requestData.onError(exception);
        LogManager logManager2 = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager2.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_User_Profile", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_User_Profile", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
