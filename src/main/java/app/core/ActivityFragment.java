/*
 * Drives the dashboard screen: it inflates the layout, builds a HomeNavigationPresenter once the
 * activity exists, and fills the balance header and transaction list from CardRepository when
 * hideLoading runs, which onBegin also triggers. The first card becomes the header and is kept as
 * selectedTransaction, while the remaining cards feed the list, so list positions index the
 * trimmed transactions list. Clicks, menu items and permission results move to other screens
 * through NavigationRouter, each time calling initWith with the current activity before
 * dispatchFragmentChange with a named handler. Presenter failures are shown as retry dialogs.
 */
package app.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public class ActivityFragment extends BaseFragment implements
		WalletViewCallbacks, AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Created in onActivityCreated, so it is null before then; onHiddenChanged, the refresh item
	 * and showProgress all call through it.
	 */
	private HomeNavigationPresenter presenter;

	/**
	 * Holds the cards after the first one, in repository order; rebuilt on each hideLoading call
	 * and backing the list adapter.
	 */
	private ArrayList<Card> transactions;

	/**
	 * The first repository card, shown in the header and opened by the track spending button;
	 * stays null until hideLoading finds at least one card.
	 */
	private Card selectedTransaction;

	private ListView listView;

	@Override
	protected void clearFields() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Creates the shared config loader lazily; ActivityGuard is marked active only on the call
		// that creates it.
		if (MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.setActive(true);
		}
		// The Dashboard screen is tracked only when the loader reports its config as loaded.
		if (MobileConfigLoader.instance.configLoaded) {
			Analytics.trackScreen("Dashboard");
		}
		super.onCreateView(inflater, container, savedInstanceState);

		return inflater.inflate(R.layout.activity_fragment, container, false);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, the presenter load starts and the
		// activity's action bar tabs are cleared.
		if (!hidden) {
			presenter.showLoading();
			((BaseActivity) getActivity()).getActionBar().removeAllTabs();

		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		MenuInflater inflater1 = getActivity().getMenuInflater();
		inflater1.inflate(R.menu.refresh_action_bar, menu);
		inflater1.inflate(R.menu.dashboard_help, menu);
	}

	@Override
	public void showItems(final ArrayList<Holder> items) {

	}

	@Override
	public void showFragment(final BaseFragment npCardDetailFragment) {

	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter needs the hosting activity, so it is built here rather than in
		// onCreateView.
		presenter = new HomeNavigationPresenter(this, (BaseActivity) getActivity());
		presenter.showLoading();
		// the refresh and help items of onCreateOptionsMenu
		setHasOptionsMenu(true);
	}

	@Override
	public void showLoading() {

	}

	@TargetApi(18)
	@Override
	public void hideLoading() {
		if (CardRepository.instance == null) {
			CardRepository.instance = new CardRepository();
		}
		// Copies the repository's cards so that removing the header card below leaves the
		// repository's own list untouched.
		transactions = new ArrayList<Card>(CardRepository.instance.getCards());

		// With no cards the balance is hidden, the account overview is shown and the account
		// details view is disabled.
		if (transactions.size() == 0) {
			getView().findViewById(R.id.balance).setVisibility(View.GONE);
			getView().findViewById(R.id.dash_acc_overview).setVisibility(
					View.VISIBLE);
			getView().findViewById(R.id.acc_details)
					.setEnabled(false);

		} else {
			getView().findViewById(R.id.balance).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.dash_acc_overview).setVisibility(
					View.GONE);
			getView().findViewById(R.id.acc_details)
					.setEnabled(true);

			// Example: with three cards, the first fills the header, removal leaves two in the
			// list, and tapping list position 0 opens the second card's history.
			selectedTransaction = transactions.get(0);

			Card bundle = selectedTransaction;
			if (bundle != null) {

				((TextView) getView().findViewById(R.id.acc_desc)).setText(bundle.nickName + " (" + bundle.number + ")");
				TextView balance = (TextView) getView().findViewById(R.id.balance);
				balance.setSelected(true);
				balance.setText(getString(R.string.amtplaceholder, ViewItem.formatAmount(bundle.balance)));

				TextView status = (TextView) getView().findViewById(R.id.acc_status);

				status.setText(getString(R.string.transactions));
				status.append(getString(R.string.amtplaceholder, ViewItem.formatAmount(bundle.transactionAmount)));
				status.append(getString(R.string.space));
				status.append(bundle.transactionDate);
			}

			// Dropped so the list shows only the other cards; if only one card existed, the
			// transactions section is hidden instead.
			transactions.remove(0);
			if (transactions.size() == 0) {
				getView().findViewById(R.id.dash_transactions).setVisibility(View.GONE);
			} else {
				getView().findViewById(R.id.dash_transactions).setVisibility(View.VISIBLE);
				TransactionListAdapter adapter = new TransactionListAdapter(getActivity(), transactions);
				listView = (ListView) getView().findViewById(R.id.dash_trans_listview);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
			}
		}

	}

	@Override
	public void showError(final Exception e) {

	}

	@Override
	public void showRetry() {
		((BaseActivity) getActivity()).hideProgressDialog();
		// Closes any progress dialog first, then shows the upgrade dialog.
		ViewItem.showUpgradeDialog((BaseActivity)getActivity());
	}

	@Override
	public void showProgress() {
		// Loads the rewards dashboard data (the rewards tile, and the retry of its network error dialog).
		presenter.loadRewards();
	}

	@Override
	public void showDialog() {
		showDialog(new View.OnClickListener() {

			@Override
			public void onClick(final View dialog) {
				((BaseActivity) getActivity()).dialog.dismiss();
				// Retry path: the dialog is dismissed before the rewards load is started again.
				showProgress();

			}
		});

	}

	@Override
	public void hideDialog() {

	}

	@Override
	public void showEmpty() {

		((BaseActivity) getActivity()).showProgressDialog(getString(R.string.no_activity_history));

	}

	@Override
	public void showContent() {
		// Opens the rewards screen under the DASHBOARD handler.
		NavigationRouter.initWith((BaseActivity) getActivity());
		PayPerksFragment fragment = new PayPerksFragment();
		NavigationRouter.dispatchFragmentChange(
				NavigationRouter.handlers.get("DASHBOARD"),
				this, fragment);
	}

	@Override
	public void onEnd() {
		// Same dialog as showDialog, but its button only dismisses and starts no reload.
		showDialog(new View.OnClickListener() {
			@Override
			public void onClick(
					final View dialog) {
				((BaseActivity) getActivity()).dialog.dismiss();
			}
		});
	}

	@Override
	protected void setupActionBar() {
		getActivity().getActionBar().setIcon(R.drawable.actionbar_logo);
		getActivity().getActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the refresh item is consumed here, by asking the presenter to reload; returning
		// false lets other handlers process the remaining items, including help.
		switch (item.getItemId()) {
		case R.id.menu_item_refresh:
			presenter.hideLoading();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Position indexes the trimmed transactions list, not the repository list, because
			// hideLoading removed the first card.
			Card s = transactions.get(position);
			NavigationRouter.initWith((BaseActivity) getActivity());
			TransactionHistoryFragment fragment = new TransactionHistoryFragment(s.id);

			NavigationRouter.dispatchFragmentChange(
					NavigationRouter.handlers.get("TRANSACTION_HISTORY"),
					this, fragment);

	}

	@Override
	public void onClick(View view) {
		if(view.getId() ==R.id.track_spending){
			// Does nothing until hideLoading has picked a header card.
			if (selectedTransaction != null) {
					NavigationRouter.initWith((BaseActivity) getActivity());
					TransactionHistoryFragment fragment = new TransactionHistoryFragment(selectedTransaction.id);
					NavigationRouter.dispatchFragmentChange(
							NavigationRouter.handlers.get("TRANSACTION_HISTORY"),
							this, fragment);

			}
		}
		else if(view.getId() ==R.id.gas_pump){
			// The ATM locator opens only when Play Services report available; otherwise the
			// library's error dialog for that status code is shown.
			int hasPlayServices = PlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
			// 0 means the play services are available
			if (hasPlayServices == 0) {
				// Check if API level is >= 23 for location permission checking
				if (Build.VERSION.SDK_INT >= 23) {
					// From API 23 location must be granted at runtime; when it is missing, request
					// code 1003 is sent and onRequestPermissionsResult finishes the navigation.
					if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						NavigationRouter.initWith((BaseActivity) getActivity());
						AtmLocatorFragment fragment = new AtmLocatorFragment();
						NavigationRouter.dispatchFragmentChange(
								NavigationRouter.handlers.get("ATM"),this, fragment);
					} else {
						requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
								1003);
					}
				}
				else {
					// Below API 23 the permission is granted at install, so navigation proceeds
					// directly.
					NavigationRouter.initWith((BaseActivity) getActivity());
					AtmLocatorFragment fragment = new AtmLocatorFragment();
					NavigationRouter.dispatchFragmentChange(
							NavigationRouter.handlers.get("ATM"),
							this, fragment);
				}
			} else {
				PlayServicesUtil.getErrorDialog(hasPlayServices, (BaseActivity) getActivity(), 0).show();
			}
		}
		else if(view.getId() ==R.id.cards_alerts){
			NavigationRouter.initWith((BaseActivity) getActivity());
			HomeAlertsFragment fragment = new HomeAlertsFragment();
			NavigationRouter.dispatchFragmentChange(
					NavigationRouter.handlers.get("ALERTS"),
					this, fragment);
		}
		else if(view.getId() ==R.id.everfi_board){
			NavigationRouter.initWith((BaseActivity) getActivity());
			EverFiFragment fragment = new EverFiFragment();
			NavigationRouter.dispatchFragmentChange(
					NavigationRouter.handlers.get("DASHBOARD"),
					this, fragment);
		}
		else if(view.getId() ==R.id.rewards_board){
			// The rewards tile reuses the showProgress load.
			showProgress();
		}
	}

	@Override
	public void showFailure(final Exception exception) {
		String retryMessageFormat = getString(
				R.string.retry_message_format);
		// A ServiceException goes through showServerError; any other exception gets a generic
		// error dialog. Both carry the retry message and this listener.
		DismissDialogClickListener6 retry = new DismissDialogClickListener6(this);
		if (exception instanceof ServiceException) {
			showServerError((ServiceException) exception, retryMessageFormat,
					retry, null);
		} else {
			((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error),
					retryMessageFormat, retry);
		}
	}

	@Override
	public void showNetworkError(final Exception exception) {
		String retryMessageFormat = getString(
				R.string.retry_message_format);
		// Same routing as showFailure, but with the reload listener.
		DismissDialogClickListener7 reloadListener = new DismissDialogClickListener7(this);
		if (exception instanceof ServiceException) {
			showServerError((ServiceException) exception, retryMessageFormat,
					reloadListener, null);
		} else {
			((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error),
					retryMessageFormat, reloadListener);
		}
	}

	@Override
	public void onBegin() {
		hideLoading();
	}

	@Override
	public boolean handleBackPress() {
        NavigationRouter.initWith((BaseActivity)getActivity());
		// Binds the router to the current activity, then returns true to consume the back press.
		return true;
	}

	@Override
	public ServiceCallback getPresenter() {
		return presenter;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Answers the request sent from the gas pump click; denial or cancellation shows the
			// activity's exit dialog.
			case 1003: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					NavigationRouter.initWith((BaseActivity) getActivity());
					AtmLocatorFragment fragment = new AtmLocatorFragment();
					NavigationRouter.dispatchFragmentChange(
							NavigationRouter.handlers.get("ATM"),
							this, fragment);

				} else {
					((HomeActivity) getActivity()).showExitDialog(false);
				}
				return;
			}
			default:
				// Other request codes are left to the base class.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
