/*
 * Routes the user into account activation, handling each intent once, both on creation and again
 * through onNewIntent. A view intent is treated as an activation link. Its "otac" query value goes
 * to the email or SMS code screen, chosen by the saved activation preference, and that screen is
 * reused when it is already attached. Any other intent shows the screen for choosing how to
 * receive the code. On every resume the shared config loader is created if absent, the activity
 * guard runs, and the plain header is installed.
 */
package com.velviria.directexpress.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import app.core.ActivationEmailFragment;
import app.core.ActivationFragment;
import app.core.ActivityGuard;
import app.core.BaseFragment;
import app.core.DirectExpressCleaner;
import app.core.LogLevel;
import app.core.LogManager;
import app.core.Logger;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;
import app.core.SmsActivationFragment;
import app.core.UserSession;

public class ActivationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);
		// The launching intent is handled here, while later intents delivered to the running
		// instance arrive through onNewIntent, so both paths share handleIntent.
		handleIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();

		// MobileConfigLoader.instance is a shared static: the first activity to resume without it
		// creates it and runs the guard with true, and once configLoaded is set the guard checks
		// this activity instead.
		if(MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.check(Boolean.valueOf(true));
		}

		if(MobileConfigLoader.instance.configLoaded) {
			ActivityGuard.check(this);
		}
		// Installs the shared header as a custom action bar view; the last step passes resource id
		// 0, which removes the header layout's background.
		getActionBar().setCustomView(R.layout.header);
		getActionBar().setDisplayShowCustomEnabled(true);
		((LinearLayout) getActionBar().getCustomView().findViewById(R.id.header_layout)).setBackgroundResource(0);
	}

	private void handleIntent(Intent intent) {
		if(intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
			// A link without an otac parameter still opens a code screen, but with the fixed
			// placeholder code in place of a real one.
			String otac = intent.getData().getQueryParameter("otac");
			if(otac==null) {
				otac = "INVALID_SMS_ACTIVATION_CODE";
			}

			UserSession.getInstance();
			String activationPreference = UserSession.prefs.getString("ACTIVATION_CODE_PREFERENCE", null);
			// The literal comes first, so a preference that was never saved (null) is simply not
			// EMAIL and falls through to the SMS branch.
			if("EMAIL".equalsIgnoreCase(activationPreference)) {
				LogManager logManager = LogManager.getInstance();
				DirectExpressCleaner.getInstance();
				Logger logger = logManager.getLogger("DirectExpress");
				logger.log(LogLevel.ERROR, this.getClass().getCanonicalName(), "Activation code link is clicked from Email");
				/* Update the email fragment if already exists */
				Fragment frag = getFragmentManager().findFragmentByTag(ActivationEmailFragment.class.getCanonicalName());
				// Fragments are tagged with their canonical class name, so a second link while the
				// screen is attached refreshes it in place instead of dispatching another one.
				if(frag != null) {
					((ActivationEmailFragment)frag).initialCode = otac;
					((ActivationEmailFragment)frag).setupViews();
				}else {
					/* Create a new email fragment with OTAC */
					NavigationRouter.initWith(this);
					String tag = DirectExpressCleaner.nullValue;
					BaseFragment sourceFragment = null;
					BaseFragment destFragment = new ActivationEmailFragment(otac);
					NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), sourceFragment, destFragment);
				}
			}else {
				LogManager logManager = LogManager.getInstance();
				DirectExpressCleaner.getInstance();
				Logger logger = logManager.getLogger("DirectExpress");
				logger.log(LogLevel.ERROR, this.getClass().getCanonicalName(), "Activation code link is clicked from SMS");
				/* Update the SMS fragment if already exists */
				Fragment frag = getFragmentManager().findFragmentByTag(SmsActivationFragment.class.getCanonicalName());
				if(frag != null) {
					((SmsActivationFragment)frag).mobileNumber = otac;
					((SmsActivationFragment)frag).setupViews();
				}else {
					/* Create a new SMS fragment with OTAC */
					NavigationRouter.initWith(this);
					String tag = DirectExpressCleaner.nullValue;
					BaseFragment sourceFragment = null;
					BaseFragment destFragment = new SmsActivationFragment(otac);
					NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), sourceFragment, destFragment);
				}
			}

		}else {
			/* Show default activation code preference fragment */
			NavigationRouter.initWith(this);
			String tag = DirectExpressCleaner.nullValue;
			BaseFragment sourceFragment = null;
			BaseFragment destFragment = new ActivationFragment();
			// With no link, the preference screen is dispatched through the handler registered
			// under the null key, the same one the code screens above use.
			NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get(null), sourceFragment, destFragment);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A link arriving while this activity already exists lands here and is routed like the
		// first one; LauncherActivity, for example, forwards links with
		// FLAG_ACTIVITY_REORDER_TO_FRONT.
		handleIntent(intent);
	}
}
