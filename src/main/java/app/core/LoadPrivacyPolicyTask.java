/*
 * Service task that sends a POST with the app's version name to a fixed privacy-policy address and
 * parses the reply as WalletResponse2. Response code 0 counts as success. The returned terms
 * content is then stored in the user session and requestData.onSuccess is called. Any other code
 * becomes a ServiceException for handleError. Exceptions and cancellation go straight to
 * requestData's onError and onCancelled, with debug or error logging around each step.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class LoadPrivacyPolicyTask extends DirectExpressService {
    public LoadPrivacyPolicyTask(WebContentPresenter presenter) {
        super("Load_Privacy_Policy", presenter);
    }

    @Override
    public final String getMethodName() {
        StringBuilder builder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        StringBuilder append = builder.append("https://service.example/mobile/");
        DirectExpressCleaner.getInstance();
        // The full URL is built from a fixed base address and a path.
        return append.append("clientapi/walletapi/plain/public/v1/privacypolicy").toString();
    }

    @Override
    public final Class<?> getResponseClass() {
        return WalletResponse2.class;
    }

    @Override
    public final Object getResult() {
        String str = "";
        Context context = DirectExpressCleaner.getInstance().context;
        try {
            // If the package lookup fails, the version name stays an empty string instead of
            // aborting the request.
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new AppVersionInfo(str);
    }

    @Override
    public final String getEndpoint() {
        // The HTTP verb is returned here, separate from the URL in getMethodName.
        return "POST";
    }

    @Override
    public final void setResult(Object obj) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Load_Privacy_Policy", "response handling is started.");
        WalletResponse2 walletResponse2 = (WalletResponse2) obj;
        if (walletResponse2.responseCode == 0) {
            logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Load_Privacy_Policy", "successfull response is received.");
            // Lazily create the shared status holder
            if (MobileConfigLoader.instance == null) {
                MobileConfigLoader.instance = new MobileConfigLoader();
                // Only the call that creates the shared instance enables ActivityGuard.
                ActivityGuard.setEnabled(Boolean.valueOf(true));
            }
            if (MobileConfigLoader.instance.configLoaded) {
                Analytics.track("de.privacypolicy");
            }
            // The session is updated before requestData.onSuccess runs, so the success handler can
            // read the new content.
            UserSession.getInstance().setUserProfile(new ContentDescriptor(walletResponse2.termsAndConditions.contentId, walletResponse2.termsAndConditions.contentUrl, walletResponse2.termsAndConditions.contentBody, walletResponse2.termsAndConditions.contentVersion));
            requestData.onSuccess();
        } else {
            logManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Load_Privacy_Policy", "business exception is received with errorcode: " + walletResponse2.responseCode + " and errorMessage: " + walletResponse2.responseMessage);
            // The server's code and message pass through unchanged in the exception.
            handleError(new ServiceException(walletResponse2.responseCode, walletResponse2.responseMessage));
        }
        // Runs on both the success and the error branch.
        getLogger().log(LogLevel.DEBUG, "Load_Privacy_Policy", "response handling is completed.");
    }

    @Override
    public final void deliverException(Exception exc) {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Load_Privacy_Policy", "exception handling is started.");
        requestData.onError(exc);
        logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.DEBUG, "Load_Privacy_Policy", "exception handling is completed.");
    }

    @Override
    public final void executeRequest() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, "Load_Privacy_Policy", "service is cancelled. Cancellation handling is initiated.");
        // Logs cancellation at ERROR level and calls requestData.onCancelled. No request is
        // started here.
        requestData.onCancelled();
    }
}
