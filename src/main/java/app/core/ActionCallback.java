/*
 * Click listener that closes the dialog held by the activity hosting the given fragment. The
 * activity is looked up only when the click arrives, so the fragment must still be attached then.
 */
package app.core;

import android.app.Fragment;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ActionCallback implements View.OnClickListener {
    private Fragment fragment;

    ActionCallback(Fragment errorDialogFragment) {
        this.fragment = errorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
