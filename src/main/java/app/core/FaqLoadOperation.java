package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * FAQ sync of the FAQ screen: asks for the FAQ content item, as LoadPrivacyPolicyTask does for the
 * privacy policy, and keeps its URL (account.faqUrl) for FaqContentTask. The URL of this call is
 * not in the original code; it follows the privacy policy call.
 */
public final class FaqLoadOperation extends DirectExpressService {
    public FaqLoadOperation(FaqLoadCallback callback) {
        super("Load_FAQ", callback);
    }

    @Override
    public final String getMethodName() {
        return "https://service.example/mobile/clientapi/walletapi/plain/public/v1/faq";
    }

    @Override
    public final Class<?> getResponseClass() {
        return WalletResponse2.class;
    }

    @Override
    public final Object getResult() {
        String version = "";
        Context context = DirectExpressCleaner.getInstance().context;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new AppVersionInfo(version);
    }

    @Override
    public final String getEndpoint() {
        return "POST";
    }

    @Override
    public final void setResult(Object obj) {
        WalletResponse2 response = (WalletResponse2) obj;
        if (response.responseCode == 0) {
            UserSession.getInstance().account.faqUrl = response.termsAndConditions.contentUrl;
            requestData.onSuccess();
        } else {
            getLogger().log(LogLevel.ERROR, "Load_FAQ", "business exception is received with errorcode: " + response.responseCode + " and errorMessage: " + response.responseMessage);
            handleError(new ServiceException(response.responseCode, response.responseMessage));
        }
    }

    @Override
    public final void deliverException(Exception exception) {
        requestData.onError(exception);
    }

    @Override
    public final void executeRequest() {
        requestData.onCancelled();
    }
}
