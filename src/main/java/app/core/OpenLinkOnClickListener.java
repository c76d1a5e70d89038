package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a link for the everfi fragment.
 */
final class OpenLinkOnClickListener implements View.OnClickListener {
	private EverFiFragment fragment;

	/**
	 * Instantiates a new open link on click listener.
	 *
	 * @param fragment the everfi fragment
	 */
	OpenLinkOnClickListener(EverFiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The link comes from the everfi_link resource and opens in whatever app handles
		// ACTION_VIEW. The fragment must still be attached for getString and startActivity to
		// work.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri everFiLink = Uri.parse(fragment.getString(R.string.everfi_link));
		intent.setData(everFiLink);
		fragment.startActivity(intent);
	}

}
