package app.core;

/**
 *
 * Presenter for fetching the remote web page content
 *
 */
public final class WebContentPresenter implements ServiceCallback {

    /**
     * UI view
     */
    public LegalFragment view;

    /**
     * Loader task to make url call
     */
    public LoadPrivacyPolicyTask loader;

    /**
     * Cache key
     */
    public String cacheKey;

    /**
     * Parameterized constructor
     *
     * @param view
     */
    public WebContentPresenter(LegalFragment view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // In LegalFragment, showProgress dismisses the progress dialog. Every outcome does this
        // before acting.
        view.showProgress();
        view.navigateToHome();
    }

    @Override
    public void onError(Exception exception) {
        view.showProgress();
        view.onError(exception);
    }

    @Override
    public void onFinish() {
        view.showProgress();
        view.onEnd();
    }

    @Override
    public void onCancelled() {
        view.showProgress();
        // onBegin leaves the page by going back.
        view.onBegin();

    }


    /**
     * Flushes the pending request when one was started, otherwise leaves the page
     *
     */
    @Override
    public void onRetry() {
        // A retry flushes the request registered under cacheKey. If the registry has nothing under
        // that key, nothing else happens.
        if (loader != null && cacheKey != null) {
            DirectExpressCleaner.getInstance();
            String key = cacheKey;
            Channel2 cancellableServiceRequest = ServiceRegistry.
                    getInstance().get(key);
            if (cancellableServiceRequest != null) {
                cancellableServiceRequest.flush();
            }
        } else {
            view.showProgress();
            view.onBegin();
        }
    }
}
