package app.core;

import android.webkit.WebView;

/**
 * What DirectWebViewClient reports to the screen that shows the web page.
 */
public interface WebListener {
    void onPageFinished();

    void onReceivedError();

    boolean shouldOverrideUrl(WebView view, String url);
}
