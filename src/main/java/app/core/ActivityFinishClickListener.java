/*
 * Dialog button listener that passes its stored activity to PermissionHelper.finishActivity for
 * any button index pressed.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityFinishClickListener implements DialogInterface.OnClickListener {
    private Activity activity;

    ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionHelper.finishActivity(this.activity);
    }
}
