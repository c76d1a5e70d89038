/*
 * Click listener that dismisses the shared dialog of the BaseActivity hosting a BaseFragment. The
 * fragment must be attached when clicked, and its activity must be a BaseActivity.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ChildDismissListener implements View.OnClickListener {
    private BaseFragment fragment;

    ChildDismissListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
