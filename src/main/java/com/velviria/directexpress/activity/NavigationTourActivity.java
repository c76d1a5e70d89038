/*
 * Shows the navigation tour full screen, dispatching its fragment through the "NAVIGATION_TOUR"
 * handler. The action bar is hidden on every resume and shown again when the activity is
 * destroyed. Resume also runs the shared config and guard checks, and it restarts the launcher
 * once when AutoLogOutManager has been enabled.
 */
package com.velviria.directexpress.activity;

import android.os.Bundle;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import app.core.ActivityGuard;
import app.core.AutoLogOutManager;
import app.core.BaseFragment;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;
import app.core.NavigationTourFragment;

public class NavigationTourActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_tour);

		/* Show navigation tour fragment */
		NavigationRouter.initWith(this);
		BaseFragment sourceFragment = null;
		BaseFragment destFragment = new NavigationTourFragment();
		NavigationRouter.dispatchFragmentChange(
				NavigationRouter.handlers.get("NAVIGATION_TOUR"), sourceFragment, destFragment);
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
		
		// As on the home screen, the enabled flag is cleared before the restart, so the restart
		// happens only once per time the flag is set.
		AutoLogOutManager manager = AutoLogOutManager.getInstance();
		if (manager.enabled) {
			manager.enabled = false;
			AutoLogOutManager.getInstance();
			AutoLogOutManager.restartLauncher(this);
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		getActionBar().show();
	}

}
