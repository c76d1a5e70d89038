/*
 * Dialog button listener that opens settings for the stored activity through PermissionHelper,
 * whichever button was pressed.
 */
package app.core;

import android.content.DialogInterface;

import com.velviria.directexpress.common.BaseActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {

    private BaseActivity activity;

    public ActivityDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openSettings(activity);
    }
}
