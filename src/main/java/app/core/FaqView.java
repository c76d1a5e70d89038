package app.core;

/**
 * The FAQ screen as FaqLoadCallback drives it while the FAQ page is fetched.
 */
public interface FaqView {
    void showProgress();

    void hideProgress();

    void loadFaqContent();

    void onError(Exception exception);

    void reload();

    void goBack();
}
