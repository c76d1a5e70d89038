/*
 * On click, dismisses the hosting activity's shared dialog and then performs a back press on the
 * FaqFragment's activity, in that order.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogBackClickListener2 implements View.OnClickListener {

  private FaqFragment fragment;

  DialogBackClickListener2(FaqFragment loginFrag)
  {
    this.fragment = loginFrag;
  }
  @Override
  public final void onClick(View v)
  {
    ((BaseActivity)this.fragment.getActivity()).dialog.dismiss();
    ((BaseActivity)this.fragment.getActivity()).onBackPressed();
  }
}
