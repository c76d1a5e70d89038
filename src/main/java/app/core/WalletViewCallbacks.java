/*
 * View contract for wallet screens: toggling the loading, empty, content, retry, progress and
 * dialog states, showing item lists or fragments, and reporting different kinds of errors.
 */
package app.core;

import java.util.ArrayList;

public interface WalletViewCallbacks extends LifecycleListener{

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showContent();

    void showRetry();

    void showError(Exception exception);

    void showNetworkError(Exception exception);

    void showProgress();

    void showItems(ArrayList<Holder> list);

    void showDialog();

    void hideDialog();

    void showFailure(Exception exception);

    void showFragment(BaseFragment baseFragment);

}
