/*
 * Opens the forgot-passcode question screen, first fetching the server public key when the session
 * has none. PublicKeyRequest reports back through the ServiceCallback methods. Success dispatches
 * the question fragment via the "FORGOT_PASSCODE" handler, while an error or a finish without
 * success closes the progress dialog and shows a network error alert. When the key is already
 * held, onCreate calls onSuccess directly.
 */
package com.velviria.directexpress.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import app.core.ActivityGuard;
import app.core.BaseFragment;
import app.core.ForgotPasscodeQnaFragment;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;
import app.core.PublicKeyRequest;
import app.core.ServiceCallback;
import app.core.UserSession;

public class ForgotPasscodeActivity extends BaseActivity implements ServiceCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_passcode);
		// The forgot-passcode calls are ECDH envelopes, which need the server key: without one in
		// the session it is fetched first, and onSuccess then shows the first screen.
		if (UserSession.getInstance().getPublicKey() == null) {
			showProgressDialog(getString(R.string.progress_loading_questions));
			new PublicKeyRequest(this).startService();
			// Returning here leaves only the progress dialog on screen until the request calls
			// back.
			return;
		}
		onSuccess();
	}

	@Override
	public void onSuccess() {
		// The dialog is hidden on both paths, including the direct call from onCreate, where none
		// was shown first.
		hideProgressDialog();
		/* Show forgot passcode fragment */
		NavigationRouter.initWith(this);
		BaseFragment sourceFragment = null;
		BaseFragment destFragment = new ForgotPasscodeQnaFragment();
		NavigationRouter.dispatchFragmentChange(
				NavigationRouter.handlers.get("FORGOT_PASSCODE"), sourceFragment, destFragment);
	}

	@Override
	public void onError(Exception exception) {
		hideProgressDialog();
		showAlertDialog(getString(R.string.error), getString(R.string.terminal_network_error));
	}

	@Override
	public void onFinish() {
		// Finishing without success gets the same network-error alert as a failure; onError never
		// reads its exception, so the null passed here has no effect.
		onError(null);
	}

	@Override
	public void onCancelled() {
		hideProgressDialog();
	}

	@Override
	public void onRetry() {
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
