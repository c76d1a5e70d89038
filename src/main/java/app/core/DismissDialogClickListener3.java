/*
 * Click handler that only dismisses the dialog held by the hosting BaseActivity. The fragment has
 * to be attached at click time, since getActivity() is cast directly.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogClickListener3 implements android.view.View.OnClickListener {
    private ProfileEditFragment fragment;

    DismissDialogClickListener3(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
