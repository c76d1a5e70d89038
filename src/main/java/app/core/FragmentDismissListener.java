/*
 * When clicked, dismisses the dialog stored on the host BaseActivity of a
 * ForgotPasscodeQnaFragment; unlike DialogCloseListener, it keeps the activity open.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class FragmentDismissListener
  implements View.OnClickListener
{
  private ForgotPasscodeQnaFragment fragment;
  
  FragmentDismissListener(ForgotPasscodeQnaFragment paramForgotPasscodeQnaFragment)
  {
    fragment = paramForgotPasscodeQnaFragment;
  }
  
  public final void onClick(View paramView)
  {
    ((BaseActivity)fragment.getActivity()).dialog.dismiss();
  }
}
