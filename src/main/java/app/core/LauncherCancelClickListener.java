/*
 * Handles a cancel click in ForgotPasscodeFragment's flow. It dismisses the host activity's
 * dialog, initialises NavigationRouter with that same activity, then starts LauncherActivity
 * through the handler registered under LAUNCHER.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

final class LauncherCancelClickListener implements View.OnClickListener {
   private ForgotPasscodeFragment fragment;

   LauncherCancelClickListener(ForgotPasscodeFragment fragment) {
      this.fragment = fragment;
   }

   public final void onClick(View v) {
      ((BaseActivity)this.fragment.getActivity()).dialog.dismiss();
      NavigationRouter.initWith((BaseActivity)this.fragment.getActivity());
      NavigationRouter.dispatchStartActivity(NavigationRouter.handlers.get("LAUNCHER"), (BaseActivity)this.fragment.getActivity(), LauncherActivity.class);
   }
}
