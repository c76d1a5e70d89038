/*
 * Shows the PayPerks dashboard in a WebView, loading the dashboard URL stored in UserSession with
 * two hashed identity headers. If no URL is stored, it shows an error panel instead. While
 * visible, it removes the activity's content-frame padding, and it puts the default padding back
 * when hidden or when its view is destroyed. It passes itself to DirectWebViewClient and
 * implements the WebListener hooks for URL overriding, page-finished and load-error events. The
 * back, forward and reload buttons drive the WebView, and back and forward are re-enabled or
 * disabled after each finished page.
 */
package app.core;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment to display the payperks dashboard
 *
 */

public final class PayPerksFragment extends BaseFragment implements WebListener {

	/**
	 * WebView for display and navigation
	 */
	private WebView webView;

	private final String widgetPath = "/widgets/";
	/**
	 * on create view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// The config loader is created lazily. ActivityGuard is enabled only when that first
		// instance is made.
		if (MobileConfigLoader.instance == null) {
			MobileConfigLoader.instance = new MobileConfigLoader();
			ActivityGuard.setEnabled(true);
		}

		if (MobileConfigLoader.instance.configLoaded) {

			// Capture screen name (page name)
			Analytics.trackScreen("PayPerks");
		}
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_nonwidget_user, container, false);
	}

	/**
	 * create options for the menu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.activity_dashboard, menu);
	}

	/**
	 * on activity created
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((HomeActivity) getActivity()).contentFrame.setPadding(0, 0, 0, 0);
		webView = (WebView) getView().findViewById(R.id.webView);
		webView.setWebViewClient(new DirectWebViewClient(this,this));
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);

		// The null checks below decide which of the two panels is visible.
		DashboardInfo dashboardInfo = UserSession.getInstance().userInfo;

		if (dashboardInfo != null && dashboardInfo.dashboardURL != null) {
			getView().findViewById(R.id.payperks_errormsg).setVisibility(View.GONE);
			getView().findViewById(R.id.payperks_container).setVisibility(View.VISIBLE);

			Map<String, String> requestMap = new HashMap<String, String>();

			// The hashed identifiers are sent as request headers on this first load.
			// shouldOverrideUrl adds them again only for widget loads on the dashboard's own
			// origin.
			requestMap.put("X-PAYPERKS-PPAID", dashboardInfo.hashedPayperksId);
			requestMap.put("X-PAYPERKS-PERSONID", dashboardInfo.hashedXeroxPersonId);

			String url = dashboardInfo.dashboardURL;
			webView.loadUrl(url,requestMap);
		} else {
			getView().findViewById(R.id.payperks_errormsg).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.payperks_container).setVisibility(View.GONE);
		}
	}

	/**
	 * on hidden changed
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, the default padding is restored to the shared content frame. When shown
		// again, the padding is removed so the page fills the frame.
		if (hidden) {
			HomeActivity activity = (HomeActivity) getActivity();
			// getDimension returns a pixel value, which is truncated here to an int.
			int paddingInDp = (int) activity.getResources().getDimension(R.dimen.default_padding);
			activity.contentFrame.setPadding(paddingInDp, paddingInDp, paddingInDp, paddingInDp);
		}
		else {
			((HomeActivity) getActivity()).contentFrame.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * on click
	 */
	@Override
	public void onClick(View view) {
		// The reload case comes last, so it needs no break.
		switch (view.getId()) {
		case R.id.goBack:
			webView.goBack();
			break;
		case R.id.goForward:
			webView.goForward();
			break;
		case R.id.reload:
			webView.reload();
		}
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
	/**
	 * on destroy view
	 */
	@Override
	public void onDestroyView() {
		// Padding is restored on teardown even if onHiddenChanged never ran with hidden set to
		// true.
		super.onDestroyView();
		HomeActivity activity = (HomeActivity) getActivity();
		int paddingInDp = (int) activity.getResources().getDimension(R.dimen.default_padding);
		activity.contentFrame.setPadding(paddingInDp, paddingInDp, paddingInDp, paddingInDp);
	}

	/**
	 * show retry dialog
	 */
	@Override
	public void onReceivedError() {
		BaseActivity activity = (BaseActivity) getActivity();

		activity.showMessageDialog(getString(R.string.msg_payperks_outage), getString(R.string.btn_ok), new PayPerksOutageListener(this));
	}

	@Override
	public boolean shouldOverrideUrl(WebView webview, String url) {

		// Widget pages reload here, with headers added only for the dashboard's origin. Returning
		// true stops the web view loading the URL itself. Any other URL is handed to an external app.
		if(url.contains(widgetPath)) {
			DashboardInfo dashboardInfo = UserSession.getInstance().userInfo;
			Map<String, String> requestMap = new HashMap<String, String>();
			if (isDashboardOrigin(url, dashboardInfo)) {
				requestMap.put("X-PAYPERKS-PPAID", dashboardInfo.hashedPayperksId);
				requestMap.put("X-PAYPERKS-PERSONID", dashboardInfo.hashedXeroxPersonId);
			}
			webview.loadUrl(url,requestMap);
		}
		else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				// No installed app handles this URL, so it is ignored.
			}
			return true;
		}
		return true;
	}

	private boolean isDashboardOrigin(String url, DashboardInfo dashboardInfo) {
		if (url == null || dashboardInfo == null || dashboardInfo.dashboardURL == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri dashboard = Uri.parse(dashboardInfo.dashboardURL);
		return target.getScheme() != null && target.getScheme().equalsIgnoreCase(dashboard.getScheme())
				&& target.getHost() != null && target.getHost().equalsIgnoreCase(dashboard.getHost())
				&& target.getPort() == dashboard.getPort();
	}

	@Override
	public void onPageFinished() {
		// getView can be null once the view has been torn down, for example when a load finishes
		// after onDestroyView.
		if(getView()!=null) {
			getView().findViewById(R.id.goBack).setEnabled(webView.canGoBack());
			getView().findViewById(R.id.goForward).setEnabled(webView.canGoForward());
		}
	}
}
