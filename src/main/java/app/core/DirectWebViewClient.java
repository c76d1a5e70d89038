/*
 * Drives a WebView shown inside a BaseFragment. Page start shows the fragment's web_progress bar,
 * and page finish notifies the listener and then hides the bar. URL overrides and load errors go
 * to a WebListener. When no listener is given, an inner no-op listener installs itself, so
 * listener is set before any callback runs.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public final class DirectWebViewClient extends WebViewClient {
   /**
    * Set either from the constructor argument or by NoOpWebListener's own constructor.
    */
   private WebListener listener;
   private BaseFragment host;

   public DirectWebViewClient(BaseFragment host, PayPerksFragment webListener) {
      this.host = host;
      if (webListener != null) {
         this.listener = webListener;
      } else {
         // the no-op listener registers itself as the listener
         new DirectWebViewClient.NoOpWebListener();
      }

   }

   public DirectWebViewClient(BaseFragment host) {
      this(host, null);
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      // getView() is null before the fragment's view exists or after it is torn down, so the bar
      // is touched only while it exists; 0 is View.VISIBLE.
      if (this.host.getView() != null) {
         ((ProgressBar)this.host.getView().findViewById(R.id.web_progress)).setVisibility(0);
      }

   }

   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      return this.listener.shouldOverrideUrl(view, url) ? true : false;
   }

   public final void onLoadResource(WebView view, String url) {
   }

   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      this.listener.onReceivedError();
   }

   public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      super.onReceivedSslError(view, handler, error);
   }

   public final void onPageFinished(WebView view, String url) {
      this.listener.onPageFinished();
      // 8 is View.GONE, so the bar takes no layout space once loading ends.
      if (this.host.getView() != null) {
         ((ProgressBar)this.host.getView().findViewById(R.id.web_progress)).setVisibility(8);
      }

   }

   final class NoOpWebListener implements WebListener {
      private DirectWebViewClient owner;

      public NoOpWebListener() {
         this.owner = DirectWebViewClient.this;
         DirectWebViewClient.this.listener = this;
      }

      public final void onPageFinished() {
      }

      public final void onReceivedError() {
      }

      public final boolean shouldOverrideUrl(WebView view, String url) {
         view.loadUrl(url);
         return false;
      }
   }
}
