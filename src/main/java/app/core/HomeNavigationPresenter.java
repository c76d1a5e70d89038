/*
 * Drives the home screen's navigation drawer and its network work. It builds the drawer entries,
 * routes navigation codes to fragments or permission checks, and starts card, rewards or logout
 * requests. Each start stores the request and its id in shared fields, replacing the previous
 * ones, so only the latest request is tracked. The result callbacks branch on that stored
 * request's runtime type to pick the view updates. Several branches cast the view to HomeActivity
 * and will throw if it is anything else.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class HomeNavigationPresenter implements LoadingView {
    private BaseActivity activity;
    /**
     * Id returned by startService for the latest request. onRetry uses it to find the running
     * channel in ServiceRegistry.
     */
    private String requestId;
    /**
     * Latest request started. onSuccess, onError, onFinish and onCancelled choose their branch
     * from its runtime type. It is null until the first request.
     */
    private DirectExpressService request;
    private WalletViewCallbacks view;

    public HomeNavigationPresenter(WalletViewCallbacks walletViewCallbacks, BaseActivity baseActivity) {
        this.view = walletViewCallbacks;
        this.activity = baseActivity;
    }

    @Override
    public final void onError() {
        // Builds seven drawer entries in display order. Each Holder carries a label in message, an
        // icon resource in status and the same background resource in code.
        WalletViewCallbacks walletViewCallbacks = this.view;
        ArrayList<Holder> arrayList = new ArrayList<>();
        Holder holder = new Holder();
        holder.message = DirectExpressCleaner.getInstance().context.getString(R.string.nav_change_card);
        holder.status = R.drawable.img_card_pwd;
        holder.code = R.drawable.item_background;
        arrayList.add(holder);
        Holder holder2 = new Holder();
        holder2.message = DirectExpressCleaner.getInstance().context.getString(R.string.nav_add_card);
        holder2.status = R.drawable.img_add_card;
        holder2.code = R.drawable.item_background;
        arrayList.add(holder2);
        Holder holder3 = new Holder();
        holder3.message = DirectExpressCleaner.getInstance().context.getString(R.string.nav_tap_to_pay);
        holder3.status = R.drawable.item_background_tab;
        holder3.code = R.drawable.item_background;
        arrayList.add(holder3);
        Holder holder4 = new Holder();
        DirectExpressCleaner.getInstance();
        // This label is a fixed literal, unlike the other labels, which are read from string
        // resources.
        holder4.message = "FAQs";
        holder4.status = R.drawable.img_faq;
        holder4.code = R.drawable.item_background;
        arrayList.add(holder4);
        Holder holder5 = new Holder();
        holder5.message = DirectExpressCleaner.getInstance().context.getString(R.string.nav_contact);
        holder5.status = R.drawable.img_contact;
        holder5.code = R.drawable.item_background;
        arrayList.add(holder5);
        Holder holder6 = new Holder();
        holder6.message = DirectExpressCleaner.getInstance().context.getString(R.string.nav_privacy);
        holder6.status = R.drawable.img_lock;
        holder6.code = R.drawable.item_background;
        arrayList.add(holder6);
        Holder holder7 = new Holder();
        holder7.message = DirectExpressCleaner.getInstance().context.getString(R.string.nav_terms);
        holder7.status = R.drawable.img_legal;
        holder7.code = R.drawable.item_background;
        arrayList.add(holder7);
        walletViewCallbacks.showItems(arrayList);
    }

    @Override
    public final void onErrorCode(int i) {
        // Codes 0 and 2 to 5 open a fragment directly. Code 1 opens the ATM locator only after the
        // services and location checks. Codes 6 and 7 show or hide the view's dialog, and any
        // other code does nothing.
        switch (i) {
            case 0:
                this.view.showFragment(new ActivityFragment());
                return;
            case 1:
                // Only a result of 0 proceeds to the locator. Any other result is passed to
                // getErrorDialog, which is shown instead of a fragment.
                int isGooglePlayServicesAvailable = PlayServicesUtil.isGooglePlayServicesAvailable(this.activity);
                if (isGooglePlayServicesAvailable == 0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Activity baseActivity = this.activity;
                        // Location permission already granted: open the ATM locator directly
                        if (!(Build.VERSION.SDK_INT >= 23 && baseActivity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0)) {
                            this.view.showFragment(new AtmLocatorFragment());
                            return;
                        }
                        // Reached only when fine location is not granted. The fragment is not
                        // opened here; only the permission request with code 1002 is issued.
                        Activity baseActivity2 = this.activity;
                        if (Build.VERSION.SDK_INT >= 23) {
                            baseActivity2.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1002);
                        }
                        return;
                    }
                    // Below API 23, location permission is granted at install, so the locator
                    // opens without a check.
                    this.view.showFragment(new AtmLocatorFragment());
                    return;
                }
                PlayServicesUtil.getErrorDialog(isGooglePlayServicesAvailable, this.activity, 0).show();
                return;
            case 2:
                this.view.showFragment(new EverFiFragment());
                return;
            case 3:
                this.view.showFragment(new FaqFragment());
                return;
            case 4:
                this.view.showFragment(new CustomerServiceFragment());
                return;
            case 5:
                this.view.showFragment(new LegalFragment());
                return;
            case 6:
                this.view.showDialog();
                return;
            case 7:
                this.view.hideDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public final void showLoading() {
        // Creates the card repository singleton lazily. With no cached cards, the view's showEmpty
        // runs and a GetCardsRequest starts. Otherwise the view's hideLoading runs at once and no
        // request is made.
        if (CardRepository.instance == null) {
            CardRepository.instance = new CardRepository();
        }
        if (CardRepository.instance.getCards().isEmpty()) {
            this.view.showEmpty();
            this.request = new GetCardsRequest(this);
            this.requestId = this.request.startService();
            return;
        }
        this.view.hideLoading();
    }

    @Override
    public final void hideLoading() {
        // Unlike showLoading, this starts a new GetCardsRequest even when cards are already
        // cached.
        this.view.showEmpty();
        this.request = new GetCardsRequest(this);
        this.requestId = this.request.startService();
    }

    /**
     * Asks for the rewards dashboard data; onSuccess then opens PayPerksFragment.
     */
    public final void loadRewards() {
        this.view.showEmpty();
        this.request = new PayperksDataRequest(this);
        this.requestId = this.request.startService();
    }

    @Override
    public final void onSuccess() {
        // Card requests call showRetry and then hideLoading. Rewards requests open
        // PayPerksFragment when the view is a HomeActivity, and call showContent otherwise. Any
        // other request, including a null one, takes the last branch, which throws
        // ClassCastException unless the view is a HomeActivity.
        if (this.request instanceof GetCardsRequest) {
            this.view.showRetry();
            this.view.hideLoading();
        } else if (this.request instanceof PayperksDataRequest) {
            this.view.showRetry();
            if (this.view instanceof HomeActivity) {
                this.view.showFragment(new PayPerksFragment());
            } else {
                this.view.showContent();
            }
        } else {
            ((HomeActivity) this.view).restoreWindowState();
            this.view.showLoading();
        }
    }

    @Override
    public final void onError(Exception exc) {
        // Card failures call showRetry and showNetworkError. Rewards failures use showFailure
        // instead. Other requests on a HomeActivity view restore its window state and call
        // showError. Other requests on any other view fall through to the same path as card
        // failures.
        if (!(this.request instanceof GetCardsRequest)) {
            if (this.request instanceof PayperksDataRequest) {
                this.view.showRetry();
                this.view.showFailure(exc);
                return;
            }
            if (this.view instanceof HomeActivity) {
                ((HomeActivity) this.view).restoreWindowState();
                this.view.showError(exc);
                return;
            }
        }
        this.view.showRetry();
        this.view.showNetworkError(exc);
    }

    @Override
    public final void onFinish() {
        // Rewards requests end after showRetry and showDialog, without calling onEnd. Card
        // requests call showRetry, and other requests restore the HomeActivity window (cast
        // required). Both of those paths then reach onEnd.
        if (this.request instanceof GetCardsRequest) {
            this.view.showRetry();
        } else if (this.request instanceof PayperksDataRequest) {
            this.view.showRetry();
            this.view.showDialog();
            return;
        } else {
            ((HomeActivity) this.view).restoreWindowState();
        }
        this.view.onEnd();
    }

    @Override
    public final void onCancelled() {
        // Rewards requests return after showRetry. Card requests, and other requests on a
        // non-HomeActivity view, call showRetry. Other requests on a HomeActivity view restore its
        // window state. Those three paths all finish with onBegin.
        if (this.request instanceof GetCardsRequest) {
            this.view.showRetry();
        } else if (this.request instanceof PayperksDataRequest) {
            this.view.showRetry();
            return;
        } else if (this.view instanceof HomeActivity) {
            ((HomeActivity) this.view).restoreWindowState();
        } else {
            this.view.showRetry();
        }
        this.view.onBegin();
    }

    @Override
    public final void onRetry() {
        // If nothing has been started, it falls back to onCancelled. Otherwise it finds the
        // channel registered under the stored id and stops it, and does nothing if that id is no
        // longer registered.
        if (this.request == null || this.requestId == null) {
            onCancelled();
        } else {
            DirectExpressCleaner.getInstance();
            String id = this.requestId;
            Channel2 channelRequest = ServiceRegistry.getInstance().get(id);
            if (channelRequest != null) {
                channelRequest.stop();
            }
        }
    }

    @Override
    public final void onNavigate() {
        // Starts logout: cancels the auto-logout alarm, shows a progress dialog if none is
        // showing, then starts a TerminateRequest. The view must be a HomeActivity, or the cast
        // throws.
        final HomeActivity homeActivity = (HomeActivity) this.view;
        AutoLogOutManager.getInstance();
        AutoLogOutManager.cancelAlarm();
        // The dialog is built only when none is showing, so repeated calls do not stack dialogs.
        // The TerminateRequest below starts in either case.
        if (homeActivity.progressDialog == null || !homeActivity.progressDialog.isShowing()) {
            homeActivity.getWindow().setSoftInputMode(48);
            BaseActivity baseActivity = homeActivity;
            InputMethodManager inputMethodManager = (InputMethodManager) homeActivity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(baseActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
            homeActivity.progressDialog = new Dialog(homeActivity, android.R.style.Theme_Translucent_NoTitleBar);
            homeActivity.progressDialog.setContentView(R.layout.dialog_progress);
            homeActivity.progressDialog.setOnCancelListener(new ProgressDialogCancelListener(homeActivity));
            ((TextView) homeActivity.progressDialog.findViewById(R.id.progress_dialog_message)).setText(homeActivity.getString(R.string.nav_logging_out));
            ImageView imageView = (ImageView) homeActivity.progressDialog.findViewById(R.id.img_progressbar);
            imageView.setBackgroundResource(R.drawable.anim_watch_swipe);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            // The animation drawable is handed to a runnable posted to the image view, so that
            // code runs on the view's message queue after this method returns.
            imageView.post(new AnimationStarter(homeActivity, animationDrawable));
            homeActivity.progressDialog.show();
        }
        TerminateRequest terminateRequest = new TerminateRequest(this);
        this.request = terminateRequest;
        this.requestId = terminateRequest.startService();
    }
}
