/*
 * Click handler for a view that dismisses the AlertDialog it was constructed with and does nothing
 * else.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.velviria.directexpress.activity.HomeActivity;

public final class DismissDialogListener2 implements View.OnClickListener {
    private HomeActivity activity;
    private AlertDialog dialog;

    public DismissDialogListener2(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
