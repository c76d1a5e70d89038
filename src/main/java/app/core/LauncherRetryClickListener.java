/*
 * Handles a retry click in ForgotPasscodeFragment's flow. It performs the same steps as the cancel
 * listener: it dismisses the activity's dialog, initialises NavigationRouter with it, and starts
 * LauncherActivity via the LAUNCHER handler.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

final class LauncherRetryClickListener implements View.OnClickListener {
   private ForgotPasscodeFragment fragment;

   LauncherRetryClickListener(ForgotPasscodeFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View v) {
      ((BaseActivity)this.fragment.getActivity()).dialog.dismiss();
      NavigationRouter.initWith((BaseActivity)this.fragment.getActivity());
      NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), (BaseActivity)this.fragment.getActivity(), LauncherActivity.class);
   }
}
