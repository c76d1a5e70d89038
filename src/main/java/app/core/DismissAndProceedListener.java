/*
 * Click handler that first dismisses the given dialog and then asks the home activity's drawer
 * presenter to navigate, so the dialog is closed before navigation begins.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.velviria.directexpress.activity.HomeActivity;

public final class DismissAndProceedListener implements View.OnClickListener {
    private HomeActivity activity;
    private AlertDialog dialog;

    public DismissAndProceedListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        HomeActivity.getDrawerPresenter(activity).onNavigate();
    }
}
