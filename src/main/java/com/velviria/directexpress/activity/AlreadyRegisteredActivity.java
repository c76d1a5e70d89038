/*
 * Shows the already-registered screen as the activity's only content, dispatching it through the
 * router's "ALREADY_REGISTERED" handler. Each resume creates the shared config loader when none
 * exists, runs the activity guard, and sets the header with its background cleared.
 */
package com.velviria.directexpress.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import app.core.ActivityGuard;
import app.core.AlreadyRegisteredFragment;
import app.core.BaseFragment;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;

public class AlreadyRegisteredActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_already_registered);

		/* Show already registered fragment */
		NavigationRouter.initWith(this);
		BaseFragment sourceFragment = null;
		BaseFragment destFragment = new AlreadyRegisteredFragment();
		// The source is null because no fragment is showing yet when onCreate runs.
		NavigationRouter.dispatchFragmentChange(
				NavigationRouter.handlers.get("ALREADY_REGISTERED"), sourceFragment, destFragment);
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
		getActionBar().setCustomView(R.layout.header);
		getActionBar().setDisplayShowCustomEnabled(true);
		((LinearLayout) getActionBar().getCustomView().findViewById(R.id.header_layout)).setBackgroundResource(0);
	}

}
