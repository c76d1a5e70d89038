package app.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class UpgradeDismissListener implements View.OnClickListener {
    private AlertDialog dialog;
    private String url;
    private BaseActivity activity;

    UpgradeDismissListener(final AlertDialog dialog, final String urlString, final BaseActivity activity) {
        this.dialog = dialog;
        this.url = urlString;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        // "OPTIONAL_MESSAGE_ONLY" means there is no link to open, so the dialog only closes.
        if (!"OPTIONAL_MESSAGE_ONLY".equalsIgnoreCase(this.url)) {
            final Intent activity = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            this.activity.startActivity(activity);
        }
        // The session's upgrade url, upgrade message and last message are cleared on both paths.
        UserSession.getInstance().setUpgradeUrl(null);
        UserSession.getInstance().setUpgradeMessage(null);
        UserSession.getInstance().lastMessage = null;
    }
}
