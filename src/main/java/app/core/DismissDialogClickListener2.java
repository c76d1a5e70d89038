/*
 * A dialog button handler for ProfileEditFragment that only dismisses the hosting BaseActivity's
 * dialog, with no back navigation.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogClickListener2 implements View.OnClickListener {
    private ProfileEditFragment owner;

    DismissDialogClickListener2(ProfileEditFragment profileEditFragment) {
        this.owner = profileEditFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.owner.getActivity()).dialog.dismiss();
    }
}
