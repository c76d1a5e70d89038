/*
 * Closes the hosting activity's dialog, then restarts the launcher through AutoLogOutManager with
 * that activity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class LogoutClickListener implements View.OnClickListener {

  private BaseFragment fragment;

  LogoutClickListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    AutoLogOutManager.getInstance();
    AutoLogOutManager.restartLauncher((BaseActivity) fragment.getActivity());
  }
}
