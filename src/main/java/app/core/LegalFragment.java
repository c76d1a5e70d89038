/*
 * Shows the legal and privacy page in a WebView and fetches its HTML through a WebContentPresenter
 * and a LoadPrivacyPolicyTask. onActivityCreated sets up the page, opens the progress dialog and
 * starts the task. The presenter then calls back into this fragment: on success the HTML stored in
 * the UserSession profile is loaded, on error a dialog is shown, and on cancel the screen is left.
 * After the first page finishes loading, the WebView client runs a script once to scroll to the
 * privacy notice anchor.
 */
package app.core;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Show legal notice to the user
 *
 */
public final class LegalFragment extends BaseFragment implements LoginView {

	/**
	 * WebView for display and navigation
	 */
	private WebView webView;

	/**
	 * Show notice
	 */
	private boolean showNotice = true;

	/**
	 * Web content presenter
	 */
	private WebContentPresenter presenter;


	/**
	 * On create view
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
			Analytics.trackScreen("Legal/Privacy");
		}
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.legal_privacy_content, container, false);

	}

	/**
	 * On activity created
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();

		BaseActivity baseActivity = (BaseActivity) getActivity();
		// The in-layout header is hidden when the action bar is showing, because setupActionBar
		// already puts the same title there.
		if (baseActivity.getActionBar().isShowing()) {
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.legalPrivacyHeader);
			layout.setVisibility(View.GONE);
		}

		TextView pageTitleView = (TextView) view.findViewById(R.id.pageTitle);
		pageTitleView.setText(getString(R.string.legal_privacy_title));

		webView = (WebView) getView().findViewById(R.id.legalPrivacy);
		// JavaScript is required for the scrollAnchor call that PrivacyNoticeClient makes once a
		// page has loaded.
		webView.getSettings().setJavaScriptEnabled(true);

		// Overview mode together with a wide viewport makes the page scale to fit the screen
		// width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new PrivacyNoticeClient());

		presenter = new WebContentPresenter(this);
		// hideProgress opens the progress dialog here. Each presenter callback first calls
		// showProgress, which closes it.
		presenter.view.hideProgress();
		presenter.loader = new LoadPrivacyPolicyTask(presenter);
		// The key returned by startService is kept so that the presenter's onRetry can find this
		// request in ServiceRegistry and flush it.
		presenter.cacheKey = presenter.loader.startService();
	}

	/**
	 * navigate to home
	 */
	@Override
	public void navigateToHome() {

		// Nothing is loaded if no profile is stored. contentUrl serves as the base against which
		// relative links in contentBody resolve.
		if (UserSession.getInstance().userProfile != null) {
			String data = UserSession.getInstance().userProfile.contentBody;
			String baseURL = UserSession.getInstance().userProfile.contentUrl;
			webView.loadDataWithBaseURL(baseURL, data, "text/html", "utf-8", null);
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
		actionBar.setTitle(getString(R.string.legal_privacy_title));
	}

	/**on post layout
	 *
	 */
	@Override
	protected void clearFields() {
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
	 * Shows an error dialog for the failed request
	 *
	 * @param exception
	 */
	@Override
	public void onError(Exception exception) {
		String message = getString(R.string.pref_error);
		DismissClickListener4 listener = new DismissClickListener4(this);
		// A ServiceException goes to showServerError with the server's details. Any other
		// exception shows the generic error title and message. Both paths close through a
		// DismissClickListener4.
		if (exception instanceof ServiceException) {
			ServiceException serverException = (ServiceException) exception;
			showServerError(serverException, message, listener, null);
		} else {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.showMessageDialog(getString(R.string.pref_error_title), message, listener);
		}
	}

	@Override
	public void onEnd() {
		showDialog(null);
	}

	@Override
	public void onBegin() {

		final BaseActivity activity=(BaseActivity)getActivity();
		// A cancelled load leaves the page as if the user pressed back.
		activity.onBackPressed();
	}

	@Override
	public void hideProgress() {
		((BaseActivity) getActivity()).showProgressDialog(getString(R.string.progress_service));
	}

	@Override
	public void showProgress() {
		((BaseActivity) getActivity()).hideProgressDialog();
	}

	@Override
	public ServiceCallback getPresenter() {
		// This stays null until onActivityCreated has run.
		return presenter;
	}

	/**
	 * Web view client
	 */
	public final class PrivacyNoticeClient extends WebViewClient {

		/** Owning fragment */
		private LegalFragment owner;

		/**
		 * Constructor
		 */
		public PrivacyNoticeClient() {
			super();
			// The client keeps the enclosing fragment so its callbacks can reach the fragment's
			// webView and showNotice flag.
			owner = LegalFragment.this;
		}

		/**
		 * onPageStarted
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		}

		/**
		 * onPageFinished
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// showNotice starts true and is cleared after the first finished load, so the scroll
			// script runs only once for each fragment instance.
			if (owner.showNotice) {
				owner.webView.loadUrl("javascript:scrollAnchor(privacynotice);");
				owner.showNotice = false;
			}
		}
	}
}
