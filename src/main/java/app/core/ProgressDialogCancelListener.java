/*
 * When the dialog it listens on is cancelled, calls onRetry on the home activity's drawer
 * presenter, which is looked up at cancel time rather than stored.
 */
package app.core;

import android.content.DialogInterface;

import com.velviria.directexpress.activity.HomeActivity;

public final class ProgressDialogCancelListener implements DialogInterface.OnCancelListener {
   private HomeActivity activity;

   public ProgressDialogCancelListener(HomeActivity activity) {
      this.activity=activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      // With no drawer presenter, the cancel is ignored.
      if(HomeActivity.getDrawerPresenter(activity) != null) {
       HomeActivity.getDrawerPresenter(activity).onRetry();
      }
   }
}
