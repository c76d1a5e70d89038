/*
 * Dialog-button handler that dismisses whichever dialog delivered the click, whatever button was
 * pressed.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    private Activity activity;
    private boolean dismissed = false;

    DismissOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
