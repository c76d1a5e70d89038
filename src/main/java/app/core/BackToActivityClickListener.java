/*
 * Click handler that closes the hosting BaseActivity's dialog and then runs that activity's back
 * navigation. The fragment must be attached when the click arrives, because getActivity() is cast
 * and dereferenced twice.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class BackToActivityClickListener implements android.view.View.OnClickListener {
    private ProfileEditFragment fragment;

    BackToActivityClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) this.fragment.getActivity()).onBackPressed();
    }
}
