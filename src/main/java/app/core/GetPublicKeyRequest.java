/*
 * Builds a retrying POST request that asks a fixed wallet endpoint for its public key, sending the
 * app's version name and "android" as the body. On response code 0 it stores the returned terms
 * content, security questions, key wrapper and any upgrade notice in the UserSession singleton,
 * then calls requestData.onSuccess. Other codes are logged and turned into a ServiceException
 * through handleError. Transport exceptions go to requestData.onError, and executeRequest reports
 * a cancellation to requestData.onCancelled.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class GetPublicKeyRequest extends RetryRequest {
    private final String platform;

    public GetPublicKeyRequest(ServiceCallbackHandler callback) {
        super("Get_Public_Key", callback);
        this.platform = "android";
    }

    @Override
    public final String getMethodName() {
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        StringBuilder urlBuilder = builder.append("https://api.example/mobile/");
        DirectExpressCleaner.getInstance();
        return urlBuilder.append("clientapi/walletapi/plain/public/v2/jwkpublickey").toString();
    }

    @Override
    public final Class getResponseClass() {
        return ServerResponse.class;
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final Object getResult() {
        // Stays empty when the package lookup throws, so an empty version is sent rather than
        // failing the request.
        String appVersion = "";
        Context context = DirectExpressCleaner.getInstance().context;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new AppInfo(appVersion, "android");
    }

    @Override
    public final void setResult(Object response) {
        LogManager startFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Public_Key", "response handling is started.");
        ServerResponse serverResponse = (ServerResponse) response;
        // Only 0 counts as success; every other code, including positive ones, takes the error
        // branch.
        if (serverResponse.responseCode == 0) {
            // The base class handles the response before any session state is written.
            super.handleResponse(response);
            LogManager successFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Public_Key", "successfull response is received.");
            UserSession.getInstance().setUserProfile(new ContentDescriptor(serverResponse.termsAndConditions.contentId, serverResponse.termsAndConditions.contentUrl, serverResponse.termsAndConditions.contentBody, serverResponse.termsAndConditions.contentVersion));
            UserSession.getInstance().setCards(serverResponse.securityQuestions);
            UserSession.getInstance().publicKey = serverResponse.keyWrapper;
            // Upgrade fields are updated only for a non-empty message; otherwise values from
            // earlier responses stay in the session.
            if (serverResponse.message != null && serverResponse.message.message != null && !serverResponse.message.message.isEmpty()) {
                UserSession.getInstance().setUpgradeMessage(serverResponse.message.message);
                // The boolean is stored as its text form, "true" or "false".
                UserSession.getInstance().setUpgradeUrl(Boolean.toString(serverResponse.message.urlRequired));
                UserSession.getInstance().lastMessage = serverResponse.latestAppUrl;
            }
            requestData.onSuccess();
        } else {
            LogManager errorFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            Logger logger = errorFactory.getLogger("DirectExpress");
            logger.log(LogLevel.ERROR, "Get_Public_Key", "business exception is received with errorcode: " + serverResponse.responseCode + " and errorMessage: " + serverResponse.responseMessage);
            // The latest app URL is recorded even when the server reports an error.
            UserSession.getInstance().lastMessage = serverResponse.latestAppUrl;
            handleError(new ServiceException(serverResponse.responseCode, serverResponse.responseMessage));
        }

        // Runs after either branch, so completion is logged for successes and business errors
        // alike.
        this.getLogger().log(LogLevel.DEBUG, "Get_Public_Key", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exception) {
        LogManager startFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        startFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Public_Key", "exception handling is started.");
        requestData.onError(exception);
        LogManager endFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Get_Public_Key", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager factory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        factory.getLogger("DirectExpress").log(LogLevel.ERROR, "Get_Public_Key", "service is cancelled. Cancellation handling is initiated.");
        // Logged at ERROR level even though it only signals cancellation to the listener.
        requestData.onCancelled();
    }
}
