/*
 * Click handler that hides the soft keyboard for the host activity's window and then performs a
 * back press; the host must be a BaseActivity.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velviria.directexpress.common.BaseActivity;

final class HideKeyboardBackListener implements View.OnClickListener {

	private DrawerFragment fragment;

	HideKeyboardBackListener(DrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		BaseActivity activity = (BaseActivity) fragment.getActivity();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skips hiding if the input service is unavailable, but still goes back.
		if (imm != null) {
			imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
		((BaseActivity) fragment.getActivity()).onBackPressed();
	}
}
