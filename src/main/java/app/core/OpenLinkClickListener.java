/*
 * Click handler that dismisses the activity's dialog and calls AutoLogOutManager.restartLauncher
 * on that activity. Unless the session's lastMessage is "OPTIONAL_MESSAGE_ONLY", it then opens
 * that message as a URI with an ACTION_VIEW intent.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class OpenLinkClickListener implements android.view.View.OnClickListener {
    private AlreadyRegisteredFragment fragment;

    OpenLinkClickListener(AlreadyRegisteredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
        AutoLogOutManager.getInstance();
        AutoLogOutManager.restartLauncher((BaseActivity) this.fragment.getActivity());
        String riskDecision = UserSession.getInstance().lastMessage;
        // The comparison ignores case, so "optional_message_only" also suppresses the intent.
        if (!"OPTIONAL_MESSAGE_ONLY".equalsIgnoreCase(riskDecision)) {
            ((BaseActivity) this.fragment.getActivity()).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(riskDecision)));
        }
    }
}
