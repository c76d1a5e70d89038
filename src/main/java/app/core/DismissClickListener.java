/*
 * When clicked, dismisses the dialog stored in the host BaseActivity's dialog field and leaves the
 * fragment and activity running; the host must be a BaseActivity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissClickListener
  implements View.OnClickListener
{
  private ForgotPasscodeFragment fragment;
  
  DismissClickListener(ForgotPasscodeFragment paramErrorDialogFragment)
  {
    fragment = paramErrorDialogFragment;
  }
  
  public final void onClick(View paramView)
  {
    ((BaseActivity)fragment.getActivity()).dialog.dismiss();
  }
}
