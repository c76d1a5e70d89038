/*
 * Hosts the signed-in home screen. It has a left navigation drawer fed by HomeNavigationPresenter,
 * a content frame where the router swaps fragments, and an overflow menu for settings, card name
 * and alerts. It also keeps an inactivity alarm through AutoLogOutManager. The alarm is armed on
 * create and re-armed on each user interaction and whenever a progress dialog closes, and it is
 * cancelled while one is shown. The presenter and navigation listener are handed this activity,
 * whose callback methods show lists, fragments, dialogs and errors; several of those methods are
 * empty. The first counted login also starts the navigation tour.
 */
package com.velviria.directexpress.activity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

import app.core.ActivityFragment;
import app.core.ActivityGuard;
import app.core.AtmLocatorFragment;
import app.core.AutoLogOutManager;
import app.core.BaseFragment;
import app.core.DismissAndProceedListener;
import app.core.DismissDialogListener2;
import app.core.DrawerItemRunnable;
import app.core.EditCardNameFragment;
import app.core.Holder;
import app.core.HomeAlertsFragment;
import app.core.HomeDrawerToggle;
import app.core.HomeNavigationListener;
import app.core.HomeNavigationPresenter;
import app.core.IconListAdapter;
import app.core.LogoutListener;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;
import app.core.ServiceException;
import app.core.SettingsHomeFragment;
import app.core.StringResultCallback;
import app.core.UserSession;
import app.core.WalletViewCallbacks;

public class HomeActivity extends BaseActivity implements WalletViewCallbacks, OnItemClickListener, StringResultCallback {
	private DrawerLayout drawerLayout;
	public FrameLayout contentFrame;
	public Dialog progressDialog;
	private HomeDrawerToggle drawerToggle;
	private HomeNavigationPresenter drawerPresenter;

	/**
	 * Static accessor for the private presenter, which is assigned in onCreate and is null before
	 * that.
	 */
	public static HomeNavigationPresenter getDrawerPresenter(HomeActivity homeActivity) {
		return homeActivity.drawerPresenter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The transparent scrim leaves the content undimmed while the drawer is open; a shadow
		// image along the start edge separates the two instead.
		drawerLayout.setScrimColor(Color.TRANSPARENT);
		drawerLayout.setDrawerShadow(R.drawable.left_drawer_line_image, GravityCompat.START);
		contentFrame = (FrameLayout) findViewById(R.id.home_content_frame);

		drawerPresenter = new HomeNavigationPresenter(this, this);
		drawerPresenter.onError();

		drawerToggle = new HomeDrawerToggle(this, this, drawerLayout);
		// The same toggle also receives onPostCreate and onConfigurationChanged below.
		drawerLayout.setDrawerListener(drawerToggle);

		/* Count this login */
		UserSession session = UserSession.getInstance();
		// The count is kept in shared preferences and mirrored in the session; a missing key reads
		// as 0 and becomes 1, so the tour starts only when no count was stored before.
		session.loginCount = UserSession.prefs.getInt("LOGIN_COUNT", 0);
		session.loginCount++;
		SharedPreferences.Editor editor = UserSession.prefs.edit();
		editor.putInt("LOGIN_COUNT", session.loginCount);
		// commit writes the new count synchronously before the screen carries on.
		editor.commit();
		// The first login on this device opens the navigation tour over the home screen; Skip or
		// Done finishes it and the home screen shows again.
		if (session.loginCount == 1) {
			startActivity(new Intent(this, NavigationTourActivity.class));
		}

		/* Show dashboard fragment */
		NavigationRouter.initWith(this);
		BaseFragment sourceFragment = null;
		BaseFragment destFragment = new ActivityFragment();
		// The dashboard is dispatched even on first login, so it is already in place behind the
		// tour when the tour closes.
		NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("DASHBOARD"), sourceFragment, destFragment);

		/* Start the inactivity timer */
		AutoLogOutManager.getInstance();
		// getInactivityTimer is treated as minutes: a value of 5 gives 5 * 60 * 1000 = 300000 ms,
		// so the alarm fires five minutes from now unless it is set again.
		long timeout = UserSession.getInstance().getInactivityTimer() * 60 * 1000;
		AutoLogOutManager.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeout, AutoLogOutManager.pendingIntent);
		// Registering here lets onBackStackChanged close the drawer and track the top fragment
		// after every change.
		getFragmentManager().addOnBackStackChangedListener(this);
	}

	@Override
	public void onBackStackChanged() {
		// Any back stack change, including one started from a drawer item, closes an open drawer.
		if (drawerLayout != null) {
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			}
		}
		super.onBackStackChanged();
		// After a back press the fragment now on top of the back stack is the current one.
		if (fragment != null && getFragmentManager().getBackStackEntryCount() != 0) {
			fragment = getTopFragment();
		}
	}

	@Override
	public void onBackPressed() {
		// With the drawer open, back only closes it; with the drawer closed, back first goes to
		// the base handling.
		if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
			super.onBackPressed();
		}
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

		// reset inactivity timer
		AutoLogOutManager.getInstance();
		// Every touch or key re-arms the same pending intent, so set replaces the earlier alarm
		// and the deadline slides forward.
		long timeout = UserSession.getInstance().getInactivityTimer() * 60 * 1000;
		AutoLogOutManager.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeout, AutoLogOutManager.pendingIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			// The guard runs with true only when this resume created the loader, and with this
			// activity once the loader reports its config as loaded.
			ActivityGuard.check(Boolean.valueOf(true));
		}

		if(MobileConfigLoader.instance.configLoaded) {
			ActivityGuard.check(this);
		}
		getActionBar().setDisplayShowCustomEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(true);
		// Unlike the other screens, this one uses the stock action bar with the logo as a
		// home-as-up button that opens the drawer, not the custom header.
		getActionBar().setIcon(R.drawable.home_launcher_header_logo_button);

		ImageView changeImage = (ImageView) this.findViewById(android.R.id.home);
		// Right padding on the home view spaces the logo from what follows it.
		changeImage.setPadding(0, 0, (int) getResources().getDimension(R.dimen.left_slide_drawer_item_paddin), 0);

		AutoLogOutManager manager = AutoLogOutManager.getInstance();
		// The flag is cleared before restartLauncher, so the restart happens once each time the
		// flag is set, even if this screen resumes again.
		if (manager.enabled) {
			manager.enabled = false;
			AutoLogOutManager.getInstance();
			AutoLogOutManager.restartLauncher(this);
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		/* Reload the themed drawer resources */
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			// Any menu tap first hides the soft keyboard from the whole window.
			inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}

		switch (item.getItemId()) {
		// The home button toggles the drawer and returns false, leaving the event unconsumed.
		case android.R.id.home:
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				drawerLayout.openDrawer(GravityCompat.START);
			}
			return false;
		case R.id.settings:
			/* Show Settings fragment */
			NavigationRouter.initWith(this);
			// The fragment on screen is passed as the source; all three overflow items go through
			// the "OVERFLOW_MENU" handler.
			BaseFragment sourceFragment = getCurrentFragment();
			BaseFragment destFragment = new SettingsHomeFragment();
			NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("OVERFLOW_MENU"),
					sourceFragment, destFragment);
			return true;

		case R.id.editCardName:
			/* Show Edit Card Name fragment */
			NavigationRouter.initWith(this);
			sourceFragment = getCurrentFragment();
			destFragment = new EditCardNameFragment();
			NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("OVERFLOW_MENU"),
					sourceFragment, destFragment);
			return true;

		case R.id.alerts:
			/* Show Alerts fragment */
			NavigationRouter.initWith(this);
			sourceFragment = getCurrentFragment();
			destFragment = new HomeAlertsFragment();
			NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("OVERFLOW_MENU"),
					sourceFragment, destFragment);
			return true;

		default:
			// Other items only close an open drawer and return false, leaving them to other
			// handlers.
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawers();
			}
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.overflow_menu_home_launcher, menu);
		return true;
	}

	@Override
	public final void showItems(ArrayList<Holder> items) {
		ListView listView = (ListView) findViewById(R.id.home_left_drawer);
		listView.setOnItemClickListener(this);
		// A new adapter is set each time items are supplied, and this activity receives the item
		// clicks.
		listView.setAdapter(new IconListAdapter(this, items));
	}

	@Override
	public final void showFragment(BaseFragment fragment) {
		NavigationRouter.initWith(this);
		BaseFragment sourceFragment = getCurrentFragment();
		BaseFragment destFragment = fragment;
		// Drawer selections are dispatched from the current fragment through the
		// "NAVIGATION_DRAWER" handler; the ATM locator permission result also comes this way.
		NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("NAVIGATION_DRAWER"),
				sourceFragment, destFragment);
	}

	@Override
	public final void hideLoading() {

	}

	@Override
	public final void showProgress() {
		AutoLogOutManager.getInstance();
		// This callback shows nothing; it restarts the launcher through AutoLogOutManager.
		AutoLogOutManager.restartLauncher(this);
	}

	@Override
	public void onClickEvent(View view) {
		super.onClickEvent(view);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		drawerLayout.closeDrawer(GravityCompat.START);
		// The item's action runs 250 ms later, after the drawer has begun closing, through
		// DrawerItemRunnable with the clicked position.
		drawerLayout.postDelayed(new DrawerItemRunnable(this, position), 250L);
	}

	@Override
	public final void showProgressDialog(String message) {
		AutoLogOutManager.getInstance();
		// The inactivity alarm is cancelled while a progress dialog is up, so the deadline cannot
		// pass during a long wait; hideProgressDialog re-arms it with a full timeout.
		AutoLogOutManager.cancelAlarm();
		super.showProgressDialog(message);
	}

	@Override
	public final void hideProgressDialog() {
		super.hideProgressDialog();
		AutoLogOutManager.getInstance();
		long timeout = UserSession.getInstance().getInactivityTimer() * 60 * 1000;
		AutoLogOutManager.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeout, AutoLogOutManager.pendingIntent);
	}

	@Override
	public final void showDialog() {
		// Builds the logout confirmation from its own layout, and the window title feature is
		// removed so only the layout's title shows.
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.alert_dialog_logout, null);

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(content);

		final AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		TextView title = (TextView) content.findViewById(R.id.title);
		title.setText(getString(R.string.hint_logout));
		TextView description = (TextView) content.findViewById(R.id.description);
		description.setText(getString(R.string.are_u_sure));

		Button proceedButton = (Button) content.findViewById(R.id.proceedButton);
		// Each button's listener is given this activity and the dialog it belongs to.
		proceedButton.setOnClickListener(new DismissDialogListener2(this, dialog));
		Button cancelButton = (Button) content.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new DismissAndProceedListener(this, dialog));

		dialog.show();
	}

	@Override
	public final void showLoading() {
		final HomeNavigationListener listener = new HomeNavigationListener(this, this);
		String title = getString(R.string.retrieval_error);
		String message = getString(R.string.login_retry);
		// Shows a retrieval-error message whose answer goes to a HomeNavigationListener.
		showMessageDialog(title, message, listener);
	}

	@Override
	public final void showEmpty() {
		String message = getString(R.string.success_logout);
		AutoLogOutManager.getInstance();
		AutoLogOutManager.cancelAlarm();
		// Puts the logout-success text in the progress dialog through the base method, skipping
		// this class's override; the alarm is cancelled here directly so it stays off.
		super.showProgressDialog(message);
	}

	@Override
	public final void showRetry() {
		// Mirrors hideProgressDialog: the base dialog is hidden and the inactivity alarm is
		// re-armed with a full timeout.
		super.hideProgressDialog();
		AutoLogOutManager.getInstance();
		long timeout = UserSession.getInstance().getInactivityTimer() * 60 * 1000;
		AutoLogOutManager.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeout, AutoLogOutManager.pendingIntent);
	}

	@Override
	public final void hideDialog() {
		// With no fragment on screen nothing is attached; otherwise the current fragment gets a
		// LogoutListener for this activity.
		if (getCurrentFragment() != null) {
			LogoutListener listener = new LogoutListener(this);
			getCurrentFragment().setLogoutListener(listener);
		}
	}

	@Override
	public final void onEnd() {

	}

	@Override
	public final void showNetworkError(Exception e) {

	}

	@Override
	public final void showError(Exception e) {
		String message = getString(R.string.would_u_like_retry);
		final HomeNavigationListener listener = new HomeNavigationListener(this, this);

		// A ServiceException with a fragment on screen is shown by that fragment. Any other
		// exception, or no fragment, falls back to a generic error dialog with the same retry
		// message and listener.
		if (e instanceof ServiceException) {
			ServiceException exception = (ServiceException) e;
			BaseFragment fragment = getCurrentFragment();

			if (fragment != null) {
				fragment.showServerError(exception, message, listener, this);
				return;
			}
		}
		String title = getString(R.string.error);
		showMessageDialog(title, message, listener);
	}

	@Override
	public final void showContent() {

	}

	@Override
	public final void showFailure(Exception e) {

	}

	@Override
	public final void onBegin() {

	}

	@Override
	public final void onSuccess(String result) {

	}

	@Override
	public final void onFailure(String message) {

	}

	public final void restoreWindowState() {
		// Restores resize-on-keyboard for the window and closes this class's public progressDialog
		// if it is showing.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected void onPause() {
		// The presenter's onRetry runs when the activity is paused without finishing, for example
		// when the tour activity covers it.
		if (!isFinishing()) {
			if (drawerPresenter != null)
				drawerPresenter.onRetry();
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		// For request code 1002, a grant opens the ATM locator through showFragment. A denial, or
		// an empty result from an interrupted request, shows the exit dialog with false.
		case 1002:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				showFragment(new AtmLocatorFragment());
			} else {
				showExitDialog(false);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}
}
