/*
 * Callbacks a login screen exposes for navigation, progress display and errors.
 */
package app.core;

public interface LoginView extends LifecycleListener {

    void navigateToHome();

    void showProgress();

    void hideProgress();

    void onError(Exception e);

}
