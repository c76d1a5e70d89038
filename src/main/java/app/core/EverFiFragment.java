package app.core;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 *  Fragment showing the EverFi tutorial link.
 */
public final class EverFiFragment extends BaseFragment {

	/**
	 * on create view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The config loader is created lazily. ActivityGuard is enabled only when that first
		// instance is made.
		if (MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.setEnabled(true);
		}

		// The screen is tracked only after config has loaded.
		if (MobileConfigLoader.instance.configLoaded) {

			// Capture screen name (page name)
			Analytics.trackScreen("EverFi");
		}

		return inflater.inflate(R.layout.fragment_everfi, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The continue button opens the external tutorial link through OpenLinkOnClickListener.
		getView().findViewById(R.id.continue_tutorial).setOnClickListener(new OpenLinkOnClickListener(this));
	}

	/**
	 * on create options
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.activity_dashboard, menu);
	}

	/**
	 * configure action bar
	 */
	@Override
	protected void setupActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setIcon(R.drawable.directxpress_action_logo);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.title_payperks));
	}

	@Override
	protected void clearFields() {
	}
}
