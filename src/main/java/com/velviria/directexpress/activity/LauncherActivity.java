/*
 * Decides the first screen on launch. The activity finishes at once when it was only brought to
 * the front of an existing task. Otherwise it makes sure the shared AppInitializer has a device
 * profile, then routes by wallet status, taken from the session or, when the session has none,
 * from preferences under "WALLET_STATUS". An inactive wallet goes to ActivationActivity, with the
 * view link forwarded when there is one. A missing or reset status shows the landing page, and any
 * other status shows login. The same routing runs again from onPermissionsGranted.
 */
package com.velviria.directexpress.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import app.core.ActivityGuard;
import app.core.AppInitializer;
import app.core.BaseFragment;
import app.core.DirectExpressCleaner;
import app.core.LandingPageFragment;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;
import app.core.LoginFragment;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;
import app.core.UserSession;

public class LauncherActivity extends BaseActivity {
	private boolean redirectHandled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);

		/* Check for multiple app instances */
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			LogManager logManager = LogManager.getInstance();
			DirectExpressCleaner.getInstance();
			Logger logger = logManager.getLogger("DirectExpress");
			logger.log(LogLevel.ERROR, this.getClass().getCanonicalName(),
					"Multiple App instance are created. Destroying newly created instance.");
			finish();
			return;
		}

		/* Initialize App */
		if(AppInitializer.instance == null) {
			AppInitializer.instance = new AppInitializer();
		}
		AppInitializer initializer = AppInitializer.instance;
		if(!initializer.initialized) {
			if(initializer.deviceProfile == null) {
				initializer.deviceProfile = AppInitializer.createSession();
			}
			initializer.initialized = true;
		}
		if(AppInitializer.instance == null) {
			AppInitializer.instance = new AppInitializer();
		}
		AppInitializer secondInitializer = AppInitializer.instance;
		if(!secondInitializer.initialized) {
			if(secondInitializer.deviceProfile == null) {
				secondInitializer.deviceProfile = AppInitializer.createSession();
			}
			secondInitializer.initialized = true;
		}

		/* Route user based on Wallet status */
		routeByWalletStatus();
	}

	private void routeByWalletStatus() {
		UserSession session = UserSession.getInstance();
		String walletStatus;
		// Each status read here prefers the session field and fills it from preferences when it is
		// null, so later reads in this method reuse the cached value.
		if (session.walletStatus != null) {
			walletStatus = session.walletStatus;
		} else {
			walletStatus = UserSession.prefs.getString("WALLET_STATUS", null);
			session.walletStatus = walletStatus;
		}
		boolean walletInactive;
		if (walletStatus != null) {
			String status;
			if (session.walletStatus != null) {
				status = session.walletStatus;
			} else {
				status = UserSession.prefs.getString("WALLET_STATUS", null);
				session.walletStatus = status;
			}
			// Example: a stored "INACTIVE" makes walletInactive true, while a null status counts
			// as not inactive and goes on to the landing-page check below.
			walletInactive = status.equals("INACTIVE");
		} else {
			walletInactive = false;
		}

		if (walletInactive) {
			// For a link launch, the action and data are copied onto an explicit intent so
			// ActivationActivity can read the otac parameter, and the launcher finishes. This path
			// returns before the cleanup at the end of the method.
			if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
				LogManager logManager = LogManager.getInstance();
				DirectExpressCleaner.getInstance();
				Logger logger = logManager.getLogger("DirectExpress");
				logger.log(LogLevel.ERROR, this.getClass().getCanonicalName(),
						"Application is launched by URL");
				Intent intent = new Intent(this, ActivationActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setAction(getIntent().getAction());
				intent.setData(getIntent().getData());
				startActivity(intent);
				finish();
				return;
			} else {
				// Without a link, starting the activation screen is left to the router's
				// "LAUNCHER" handler, and the launcher is not finished here.
				NavigationRouter.initWith(this);
				NavigationRouter.dispatchStartActivity(
						NavigationRouter.handlers.get("LAUNCHER"),
						this, ActivationActivity.class);
			}
		} else {
			UserSession currentSession = UserSession.getInstance();
			String status;
			if (currentSession.walletStatus != null) {
				status = currentSession.walletStatus;
			} else {
				status = UserSession.prefs.getString("WALLET_STATUS", null);
				currentSession.walletStatus = status;
			}
			boolean walletReset;
			if (status == null) {
				walletReset = true;
			} else {
				String currentStatus;
				if (currentSession.walletStatus != null) {
					currentStatus = currentSession.walletStatus;
				} else {
					currentStatus = UserSession.prefs.getString("WALLET_STATUS", null);
					currentSession.walletStatus = currentStatus;
				}
				// A null status or "RESET_WITH_UNREGISTER" shows the landing page. Any other status
				// shows login.
				walletReset = currentStatus.equals("RESET_WITH_UNREGISTER");
			}

			if (walletReset) {
				/* Show Landing page	*/
				NavigationRouter.initWith(this);
				BaseFragment sourceFragment = null;
				BaseFragment destFragment = new LandingPageFragment();
				NavigationRouter.dispatchFragmentChange(
						NavigationRouter.handlers.get("LAUNCHER"), sourceFragment, destFragment);
			} else {
				/* Show Login fragment */
				NavigationRouter.initWith(this);
				BaseFragment sourceFragment = null;
				BaseFragment destFragment = new LoginFragment();
				NavigationRouter.dispatchFragmentChange(
						NavigationRouter.handlers.get("LAUNCHER"), sourceFragment, destFragment);
			}
		}

		// Reached after the router, landing and login paths: the redirect flag is reset and
		// in-memory data is cleared through DirectExpressCleaner.
		redirectHandled = false;
		DirectExpressCleaner.getInstance().clearInMemoryData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.check(Boolean.valueOf(true));
		}

		if(MobileConfigLoader.instance.configLoaded) {
			ActivityGuard.check(this);
		}

		getActionBar().hide();
		getActionBar().setCustomView(R.layout.header);
		getActionBar().setDisplayShowCustomEnabled(true);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// On stop, the busy flag is cleared and any showing progress dialog is dismissed and
		// dropped, so it is not still attached when the activity leaves the screen.
		busy = false;
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public final void onPermissionsGranted() {
		// Routing repeats once permissions are granted, using the same status lookup as onCreate.
		routeByWalletStatus();
	}
}
