/*
 * Display callbacks a wallet screen implements: progress, amounts and balances, errors, retry,
 * timeout and no-network states, item views built from a ValidationException, and switching or
 * restoring the action bar mode. It also receives LifecycleListener events.
 */
package app.core;

import java.util.HashMap;

public interface WalletView extends LifecycleListener {
    void showProgress();
    void hideProgress();

    void showAmount(String balance, float mAmountTextSize);
    void showError(Exception e);
    void showEmptyState();

    void showRetry();
    void showTimeout();
    void showNoNetwork();
    void showLoadError(Exception e);
    void showSuccess();
    void showLogout();

    void showItem(ValidationException item);

    void showValues(HashMap<String, ViewConfig> data);
    void showBalance(String balance, float amount);
    void showDetails(ValidationException item);
    void showEntry(ValidationException item);
    void showOptions(ValidationException item);
    void showTransaction(ValidationException item);

    void showFormattedAmount(String balance, String fee, float textSize);
    void applyActionBarMode();
    void restoreActionBarMode();
}
