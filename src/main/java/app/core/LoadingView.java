package app.core;

/**
 * Callback interface adding loading, error, error-code and navigation hooks to ServiceCallback.
 */
public interface LoadingView extends ServiceCallback {
    void showLoading();

    void hideLoading();

    void onError();

    void onErrorCode(int i);

    void onNavigate();
}
