/*
 * Shows a summary screen for two alert settings, the direct deposit notification and the low
 * balance alert, and routes taps on their rows to the matching settings fragment. Data flows from
 * NotificationPresenter into showValues, which reads the shared Alerts.AlertsCache map; when the
 * fragment is shown again, cached values are reused and a new load runs only if the cache is
 * empty. The fragment acts as the presenter's WalletView, so results and errors arrive through the
 * callback methods below. onActivityCreated must run before onHiddenChanged, since the presenter
 * is created there.
 */
package app.core;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.util.HashMap;

/**
 * Fragment used for displaying your alerts
 */
public final class HomeAlertsFragment extends BaseFragment implements WalletView {
/**
 * Set in onActivityCreated; onHiddenChanged and getPresenter read it, so they rely on that
 * having run first.
 */
private NotificationPresenter presenter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // MobileConfigLoader is created lazily on first use. ActivityGuard is enabled only on that
        // first creation, not on every view creation.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(Boolean.valueOf(true));
        }
        // The screen view is reported to Analytics only once the shared config has finished
        // loading; otherwise this visit goes untracked.
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Alert/Home");
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.home_alerts_fragment, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        BaseActivity ba = (BaseActivity) getActivity();

        FieldValidator2 validator = new FieldValidator2(ba);
        // The shared cache is created before the presenter starts, so later reads of
        // Alerts.AlertsCache.instance find an object rather than null.
        if (Alerts.AlertsCache.instance == null) {
            Alerts.AlertsCache.instance = new Alerts.AlertsCache();
        }
        presenter = new NotificationPresenter(this, validator);
        presenter.startLoading();
    }

    @Override
    public final void onHiddenChanged (boolean hidden){
        super.onHiddenChanged(hidden);

        // Hiding the fragment does nothing; only becoming visible refreshes the rows. An empty
        // cache means nothing has loaded yet, so the presenter fetches again; otherwise the cached
        // map is shown directly with no request.
        if(!hidden){
            if (Alerts.AlertsCache.instance == null) {
                Alerts.AlertsCache.instance = new Alerts.AlertsCache();
            }
            if(Alerts.AlertsCache.instance.copyAlerts().isEmpty()){
                presenter.startLoading();
            }else{
                if (Alerts.AlertsCache.instance == null) {
                    Alerts.AlertsCache.instance = new Alerts.AlertsCache();
                }
                showValues(Alerts.AlertsCache.instance.copyAlerts());
            }
        }
    }

    @Override
    protected final void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();

        actionBar.setIcon(R.drawable.alerts);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.label_alert_content));
    }

    @Override
    public final void showValues(HashMap<String, ViewConfig> notifications){
        // For a null or empty map, only the empty-list view is made visible, and both rows keep
        // whatever they showed before. Otherwise each row is filled from its fixed key in the map.
        if(notifications == null || notifications.isEmpty()){
            ((LinearLayout)getView().findViewById(R.id.empty_list_view)).setVisibility(View.VISIBLE);
            return;
        }
            showDepositNotification(notifications.get("DEPOSIT_NOTIFICATION"));
            showLowBalanceAlert(notifications.get("LOW_BALANCE_ALERT"));
    }

    private void showDepositNotification (ViewConfig config){
        TextView depHeader = (TextView) getView().findViewById(R.id.txt_dep_header);
        TextView depSummary = (TextView) getView().findViewById(R.id.txt_dep_summary);
        depHeader.setText(getString(R.string.label_direct_deposit_notification));

        // The subtitle picks the delivery text: "EMAIL" and "PHONE" have their own strings, and
        // any other value falls back to the push notification text. A visible alert gets a check
        // icon, green text and a green caret; a hidden one gets the deposit icon, the "none" text,
        // gray text and a gray caret.
        if(config.visible){
           depHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_check, 0, 0, 0);
            if(config.subtitle.equals("EMAIL")){
                depSummary.setText(getResources().getString(R.string.label_text_email));
            }else if(config.subtitle.equals("PHONE")){
                depSummary.setText(getResources().getString(R.string.label_text_phone));
            }else{
                depSummary.setText(getResources().getString(R.string.label_push_notify));

            }

            depSummary.setTextColor(0xFF049150);
            depSummary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_caret_green, 0);
        }else{
            depHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_deposit, 0, 0, 0);
            depSummary.setText(getResources().getString(R.string.label_set_alerts_none));
            depSummary.setTextColor(0xFFA1A1A1);
            depSummary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_caret_gray, 0);
        }
    }

    private void showLowBalanceAlert (ViewConfig config){
        TextView balHeader = (TextView) getView().findViewById(R.id.txt_bal_header);
        TextView balSummary = (TextView) getView().findViewById(R.id.txt_bal_summary);

        if(config.visible){
            // The threshold is rounded to a whole number before formatting; for example, a scale
            // of 24.6 becomes 25, and the header reads the alert label, a space, then the
            // formatted 25 in parentheses. The hidden branch resets the header to the plain label
            // so an old threshold does not remain.
            String scaler = "("+getResources().getString(R.string.label_low_balance_scale_format, Math.round(config.scale))+")";
            balHeader.setText(getString(R.string.label_low_balance_alert)+" "+scaler);
            balHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_checked, 0, 0, 0);
            if(config.subtitle.equals("EMAIL")){
                balSummary.setText(getResources().getString(R.string.label_text_email));
            }else if(config.subtitle.equals("PHONE")){
                balSummary.setText(getResources().getString(R.string.label_text_phone));
            }else{
                balSummary.setText(getResources().getString(R.string.label_push_notify));
            }

            balSummary.setTextColor(0xFF049150);
            balSummary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_caret_green, 0);
        }else{
            balHeader.setText(getString(R.string.label_low_balance_alert));
            balHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_low_bal, 0, 0, 0);
            balSummary.setText(getResources().getString(R.string.label_set_alerts_none));
            balSummary.setTextColor(0xFFA1A1A1);
            balSummary.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_caret_gray, 0);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the rl_row1 id opens AlertSettingsFragment; a tap on any other view routed here
        // opens LowBalanceAlertFragment. Both use the "ALERTS" navigator after NavigationRouter is
        // bound to the current activity.
        if(view.getId() == R.id.rl_row1){
            NavigationRouter.initWith((BaseActivity) getActivity());
            final AlertSettingsFragment currentFragment = new AlertSettingsFragment();
            final FragmentNavigator router = NavigationRouter.handlers.get("ALERTS");
            NavigationRouter.dispatchFragmentChange(router, this, currentFragment);
        }else{
            NavigationRouter.initWith((BaseActivity) getActivity());
            final LowBalanceAlertFragment currentFragment = new LowBalanceAlertFragment();
            final FragmentNavigator router = NavigationRouter.handlers.get("ALERTS");
            NavigationRouter.dispatchFragmentChange(router, this, currentFragment);
        }
    }


    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.csam_alerts, menu);

    }

    // WalletView
    @Override
    public final void showProgress(){
        ((BaseActivity)getActivity()).hideProgressDialog();
    }

    @Override
    public final void hideProgress(){}

    @Override
    public final void showLogout(){
        ((BaseActivity)getActivity()).showProgressDialog(getString(R.string.label_sync_error));
    }

    @Override
    public final void showError(Exception exception){
        // Both paths show the same load-failure reason and share one HomeAlertsErrorListener for
        // this fragment. A ServiceException goes to showServerError, and any other exception gets
        // a generic titled message dialog.
        String reason = getString(R.string.error_load_message);
        HomeAlertsErrorListener cancelListener = new HomeAlertsErrorListener(this);
        if (exception instanceof ServiceException) {
            showServerError((ServiceException) exception, reason, cancelListener, null);
        } else {
            ((BaseActivity)getActivity()).showMessageDialog(getString(R.string.error_general_message), reason, cancelListener);
        }
    }

    @Override
    public final void showLoadError(Exception exception){}

    @Override
    public final void showRetry(){}

    @Override
    public final void showNoNetwork(){}

    @Override
    public final void showTimeout(){}

    @Override
    public final void onEnd(){
        showDialog(null);
    }



    @Override
    public final void showSuccess(){}
    @Override
    public final void showTransaction(ValidationException source){}
    @Override
    public final void showOptions(ValidationException field){}
    @Override
    public final void showDetails(ValidationException source){}
    @Override
    public final void showEntry(ValidationException field){}
    @Override
    public final void showItem(ValidationException field){}
    @Override
    public final void showEmptyState(){}
    @Override
    public final void clearFields(){}
    @Override
    public final void showAmount(String accountNumber, float accountAmount){}
    @Override
    public final void showBalance(String accountNumber, float accountBalance){}
    @Override
    public final void showFormattedAmount(String accountNumber, String formattedBalance, float amount){}
    @Override
    public final void applyActionBarMode(){}
    @Override
    public final void restoreActionBarMode(){}

    @Override
    public final void onBegin(){
        ((BaseActivity) getActivity()).onBackPressed();
    }
    @Override
    public final ServiceCallback getPresenter(){
        return presenter;
    }
}
