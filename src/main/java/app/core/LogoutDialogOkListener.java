/*
 * OK handler for a dialog raised by the profile edit screen. It always closes the dialog, and when
 * the fragment's status still equals the loading text it also calls onBackPressed, so a dialog
 * shown during loading leaves the screen as well.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class LogoutDialogOkListener implements View.OnClickListener {
    private ProfileEditFragment fragment;

    LogoutDialogOkListener(ProfileEditFragment profileEditFragment) {
        this.fragment = profileEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (fragment.currentStatus.equals(fragment.getString(R.string.loading))) {
            ((BaseActivity) fragment.getActivity()).dialog.dismiss();
            ((BaseActivity) fragment.getActivity()).onBackPressed();
            return;
        }
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
