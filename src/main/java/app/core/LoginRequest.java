/*
 * Sends the login call for a user id to the ecdh login path and, on success, loads the reply into
 * the UserSession singleton before notifying the callback. getResult builds the body from the user
 * id and the installed app's version name. setResult stores terms content, account entries, wallet
 * status and PIN details, and clears any held secret key. Non-zero codes go through handleError,
 * and failures and cancellations reach the inherited requestData callback through onError and
 * onCancelled.
 */
package app.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class LoginRequest extends EcdhEnvelopeProvider {

    private String userId;

    public LoginRequest(WalletStatusChecker walletStatusChecker, String userId) {
        super("Login", walletStatusChecker);
        this.userId = userId;
    }

    @Override
    public final String getMethodName() {
        String baseUrl;
        String endpointPath;
        // Joins the mobile base with the ecdh login path, while AcceptTermsRequest and
        // SecurityQuestionsRequest use the pbes path.
        final StringBuilder stringBuilder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        baseUrl = "https://wallet.example/mobile/";
        stringBuilder.append(baseUrl);
        DirectExpressCleaner.getInstance();
        endpointPath = "clientapi/walletapi/secure/ecdh/public/v1/user/login";
        stringBuilder.append(endpointPath);

        return stringBuilder.toString();
    }

    @Override
    public final Class getResponseClass() {
        return LoginResponse.class;
    }

    @Override
    public final String getEndpoint() {
        // Returns the HTTP verb; the URL comes from getMethodName.
        return "POST";
    }

    @Override
    public final Object getResult() {
        final String userId;
        AuthData authResult;
        DirectExpressCleaner app = DirectExpressCleaner.getInstance();
        
        userId = this.userId;

        // The version name comes from the package manager; if the lookup throws
        // NameNotFoundException, the body carries the empty default instead of the request
        // failing.
        String version = "";
        try {
            PackageInfo pi = app.context.getPackageManager().getPackageInfo(app.context.getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        authResult = new AuthData(userId, version);
        return authResult;
    }

    @Override
    public final void setResult(Object result) {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Login", "response handling is started.");

        // The cast expects the LoginResponse type named by getResponseClass.
        final LoginResponse response = (LoginResponse) result;

        // A response code of 0 means success. Any other code goes to handleError as a
        // ServiceException.
        if(response.responseCode == 0) {

            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Login", "successfull response is received.");

            // The config loader is created on first use, and ActivityGuard is enabled only at that
            // creation; the login analytics event is sent only when the loader reports its config
            // as loaded.
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                ActivityGuard.setEnabled(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.track("de.login");
            }

            // Terms content is copied field by field into a new ContentDescriptor kept as the
            // session profile, which AcceptTermsRequest clears after acceptance; with no terms in
            // the reply, the profile is set to null.
            if(response.termsAndConditions != null) {
                final ContentDescriptor contentDescriptor = new ContentDescriptor(
                        response.termsAndConditions.contentId,
                        response.termsAndConditions.contentUrl,
                        response.termsAndConditions.contentBody,
                        response.termsAndConditions.contentVersion);
                UserSession.getInstance().setUserProfile(contentDescriptor);
            } else {
                UserSession.getInstance().setUserProfile(null);
            }

            // The account entries replace the session list, or become null when the reply has
            // none, so no list from an earlier login remains.
            if(response.securityQuestions != null){
                UserSession.getInstance().setCards(response.securityQuestions);
            } else {
                UserSession.getInstance().setCards(null);
            }

            // A reset account gets the RESET status, any other the ACTIVE status
            if(response.reset){
                UserSession.getInstance().setWalletStatus("RESET");
            } else {
                UserSession.getInstance().setWalletStatus("ACTIVE");
            }

            // The salt, algorithm and pending action are copied from mobilePinDetails, and the
            // secret key is reset to null, so no key from before this login stays in the session.
            UserSession.getInstance().setSalt(response.mobilePinDetails.salt);
            UserSession.getInstance().setAlgorithm(response.mobilePinDetails.algorithm);

            UserSession userSession = UserSession.getInstance();
            userSession.pendingAction = response.mobilePinDetails.pendingAction;
            userSession.secretKey = null;

            // onSuccess comes last, so the callback sees the fully updated session.
            requestData.onSuccess();
        } else{
            loggerFactory = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Login", "business exception is received with " +
                    "errorcode: "+ response.responseCode +" and errorMessage: " + response.responseMessage);

            handleError(new ServiceException(response.responseCode, response.responseMessage));

        }
        getLogger().log(LogLevel.DEBUG, "Login", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception e) {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Login", "exception handling is started.");
        // The exception reaches onError unchanged.
        requestData.onError(e);
        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        loggerFactory.getLogger("DirectExpress").log(LogLevel.DEBUG, "Login", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager loggerFactory;

        loggerFactory = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        // Only the cancellation path runs: it logs at ERROR level and calls onCancelled.
        loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR, "Login", "service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }
}
