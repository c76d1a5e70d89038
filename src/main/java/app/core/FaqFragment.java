package app.core;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

/**
 * Used to display the FAQ html data.
 */
public final class FaqFragment extends BaseFragment implements FaqView
{
    private WebView          webView;
    private FaqLoadCallback loader;

    @Override
    public final View onCreateView(LayoutInflater inflator, ViewGroup container,
                            Bundle savedInstanceState)
    {
        // Creates the config loader on first use and marks the config initialized before tracking
        // is checked.
        if (MobileConfigLoader.instance == null)
        {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setInitialized(Boolean.valueOf(true));
        }
        if (MobileConfigLoader.instance.configLoaded)
        {
            Analytics.trackScreen("FAQs");
        }
        super.onCreateView(inflator, container, savedInstanceState);
        View view = inflator.inflate(R.layout.activity_faq, container, false);
        return view;
    }

    /**
     * Sets up the web view and starts loading the FAQ content.
     *
     * @param savedInstanceState which is a Bundle instance reference.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        View view = getView();
        BaseActivity baseActivity = (BaseActivity) getActivity();
        // When the system action bar is showing, the layout's own title bar is hidden so the title
        // appears only once.
        if (baseActivity.getActionBar().isShowing())
        {
            RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.custom_layout);
            titleLayout.setVisibility(View.GONE);
        }
        webView = (WebView) view.findViewById(R.id.faq);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(getString(R.string.faq));
        LinearLayout button = (LinearLayout) view.findViewById(R.id.refresh_button);
        // The refresh button does not take taps on this screen.
        button.setClickable(false);

        webView.setWebViewClient(new DirectWebViewClient(this, null));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setBuiltInZoomControls(true);

        // getLoaderState returns null until this runs.
        loader = new FaqLoadCallback(this);

        FaqLoadCallback callback = loader;
        // Progress is shown before the operation starts. taskTag keeps the handle returned by
        // startService.
        callback.view.showProgress();
        callback.task = new FaqLoadOperation(callback);
        callback.taskTag = callback.task.startService();
    }

    /**
     * This method is used to show the FAQ content stored in the local file.
     */
    @Override
    public final void loadFaqContent()
    {
        if (FaqReader.instance == null)
        {
            FaqReader.instance = new FaqReader();
        }
        // The base URL names faq.html under the package's data folder, so relative links in the
        // page resolve against it.
        FaqReader reader = FaqReader.instance;
        webView.loadDataWithBaseURL("file:////data/data/" + DirectExpressCleaner.getInstance().context.getPackageName() + "/files/faq.html",
                reader.readFaqContent(), "text/html", "UTF-8", null);
    }

    /**
     * When this method call, show the dialog if any error occurred.
     *
     * @param exception which is instance of normal Exception
     */
    @Override
    public final void onError(final Exception exception)
    {
        String message = getString(R.string.content_not_found);
        DialogBackClickListener2 listener = new DialogBackClickListener2(this);

        // Service errors go through showServerError. Any other exception shows a generic server
        // error dialog. Both use the same listener.
        if (exception instanceof ServiceException)
        {
            showServerError((ServiceException) exception, message, listener, null);
        }
        else
        {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.showMessageDialog(getString(R.string.server_error), message, listener);
        }
    }

    @Override
    protected final void setupActionBar()
    {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity.getActionBar().isShowing())
        {
            ActionBar actionBar = getActivity().getActionBar();
            actionBar.setIcon(R.drawable.logo);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.faq));
        }
        // The custom view title is updated even while the action bar is hidden.
        View view = getActivity().getActionBar().getCustomView();
        if (view != null)
        {
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(getString(R.string.faq));
        }
    }

    /**
     * Adds the FAQ menu when the fragment is shown in {@link HomeActivity}.
     *
     * @param menu is an Interface for managing the items in a menu.
     * @param menuInflater is a class for inflating menus from XML resources.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        super.onCreateOptionsMenu(menu, menuInflater);
        BaseActivity activity = (BaseActivity) getActivity();
        // The FAQ menu is added only when the host is HomeActivity.
        if (activity instanceof HomeActivity)
        {
            menuInflater.inflate(R.menu.faq_menu, menu);
        }
    }

    @Override
    public final void showProgress() { ((BaseActivity)getActivity()).showProgressDialog(getString(R.string.progress_dialog_msg)); }

    @Override
    public final void hideProgress() { ((BaseActivity)getActivity()).hideProgressDialog(); }

    @Override
    public final void reload() {
        // Reload shows the no-network dialog with no listener.
        showDialog(null);
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final void goBack() {
        ((BaseActivity)getActivity()).onBackPressed();
    }

    @Override
    public final ServiceCallback getPresenter() {
        return loader;
    }
}
