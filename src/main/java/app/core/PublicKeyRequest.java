/*
 * Request tagged "Get_Public_Key_only" that POSTs the app's version name and platform and reads
 * the reply as a ServerResponse. On response code 0 it stores the key wrapper and any upgrade
 * message in UserSession, then reports success. Other codes become a ServiceException passed to
 * handleError. Transport exceptions go straight to requestData.onError, and executeRequest reports
 * cancellation. Each handler logs its start and end under a fixed logger name.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PublicKeyRequest extends RetryRequest {

    private final String platform;

    public PublicKeyRequest(ServiceCallback callback) {
        // The same tag names the request and appears as the log tag in every log call here.
        super("Get_Public_Key_only", callback);
        this.platform = "android";
    }

    @Override
    public final String getMethodName() {
        // Returns the full request address, joined from a base part and a path part, rather than a
        // method name.
        StringBuilder sb = new StringBuilder();
        DirectExpressCleaner.getInstance();
        sb.append("https://service.example/mobile/");
        DirectExpressCleaner.getInstance();
        sb.append("clientapi/walletapi/plain/public/v2/getJWKPublicKey");
        return sb.toString();
    }

    @Override
    public final Class getResponseClass() {
        return ServerResponse.class;
    }

    @Override
    public final String getEndpoint() {
        // Returns the HTTP verb, not a path.
        return "POST";
    }

    @Override
    public final Object getResult() {
        Context context = DirectExpressCleaner.getInstance().context;
        // Stays empty if the package lookup throws NameNotFoundException, and the request is still
        // built with that empty version.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
        }

        return new AppInfo(versionName, platform);
    }

    @Override
    public final void setResult(Object responseObject) {
        LogManager.getInstance()
                .getLogger(loggerName())
                .log(LogLevel.DEBUG, "Get_Public_Key_only", "response handling is started.");
        ServerResponse response = (ServerResponse) responseObject;
        // Only 0 counts as success. Any other code, for example 10016, is logged with its message
        // and delivered as ServiceException(10016, message).
        if (response.responseCode == 0) {
            // The base class handles the response first; the session fields are filled only after
            // it returns.
            super.handleResponse(responseObject);
            LogManager.getInstance()
                    .getLogger(loggerName())
                    .log(LogLevel.DEBUG, "Get_Public_Key_only", "successfull response is received.");
            final UserSession userSession = UserSession.getInstance();
            userSession.publicKey = response.keyWrapper;
            // Upgrade data is stored only if the message object and its text exist and the text is
            // non-empty. urlRequired is stored as the string "true" or "false".
            if (response.message != null && response.message.message != null
                    && !response.message.message.isEmpty()) {
                final MessageResponse message = response.message;
                userSession.setUpgradeMessage(message.message);
                userSession.setUpgradeUrl(Boolean.toString(message.urlRequired));
                userSession.lastMessage = response.latestAppUrl;
            }
            // Called after the session is updated, so success listeners already see the new key.
            requestData.onSuccess();
        } else {
            LogManager.getInstance().getLogger(loggerName())
                    .log(LogLevel.ERROR,
                            "Get_Public_Key_only",
                            "business exception is received with errorcode: " + response.responseCode
                                    + " and errorMessage: " + response.responseMessage);
            // The latest app URL is kept even on failure, before the error is raised.
            UserSession.getInstance().lastMessage = response.latestAppUrl;
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
        getLogger().log(LogLevel.DEBUG, "Get_Public_Key_only", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception e) {
        LogManager.getInstance()
                .getLogger(loggerName())
                .log(LogLevel.DEBUG, "Get_Public_Key_only", "exception handling is started.");
        requestData.onError(e);
        LogManager.getInstance()
                .getLogger(loggerName())
                .log(LogLevel.DEBUG, "Get_Public_Key_only", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress")
                .log(LogLevel.ERROR, "Get_Public_Key_only", "service is cancelled. Cancellation handling is initiated.");
        // Sends nothing; it logs at ERROR level and reports cancellation to the request's
        // listener.
        requestData.onCancelled();
    }

    // Touches the shared instance before handing out the logger name, as the other calls here do.
    private static String loggerName() {
        DirectExpressCleaner.getInstance();
        return "DirectExpress";
    }
}
