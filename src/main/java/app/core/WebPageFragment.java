/*
 * Shows a web page in a WebView: the URL given to the constructor is loaded once the activity
 * exists, with JavaScript and zoom controls on, and setupActionBar shows the launcher icon and
 * page title.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

@SuppressLint("ValidFragment")
public final class WebPageFragment extends BaseFragment
{
	private WebView webView; 
	private String url = "";
	
	public WebPageFragment(String url)
	{
		this.url = url;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		// The base view returned here is discarded, and the fragment's own layout is inflated
		// instead.
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.web_page_fragment, container, false);
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);		
		webView = (WebView)getView().findViewById(R.id.webView1);
		// DirectWebViewClient is set before loadUrl, so it already handles this first load.
		webView.setWebViewClient(new DirectWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// Overview mode with a wide viewport lets the page use its own viewport width and open
		// zoomed out to fit the screen.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(url);
	}
	
	@Override
	protected final void setupActionBar() 
	{
		final ActionBar actionBar = getActivity().getActionBar();
		actionBar.setIcon(R.drawable.ic_launcher);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getString(R.string.cardactivity_page_title));
	}	
	
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	protected final void clearFields() 
	{		
		
	}
}
