/*
 * When clicked, dismisses the AlertDialog it was built with and then finishes the fragment's host
 * activity, which must be a BaseActivity or the cast throws ClassCastException.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogCloseListener
  implements View.OnClickListener
{
  private AlertDialog dialog;
  private ForgotPasscodeQnaFragment fragment;
  
  DialogCloseListener(ForgotPasscodeQnaFragment paramForgotPasscodeQnaFragment, AlertDialog paramAlertDialog)
  {
    fragment = paramForgotPasscodeQnaFragment;
    dialog = paramAlertDialog;
  }
  
  public final void onClick(View paramView)
  {
    dialog.dismiss();
    ((BaseActivity)fragment.getActivity()).finish();
  }
}
