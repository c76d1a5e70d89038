/*
 * Gives RegistrationStep1Fragment the same close-then-back click behavior: the BaseActivity's
 * dialog is dismissed first, then onBackPressed runs; getActivity() is called twice and must
 * return a BaseActivity both times.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class FragmentDismissListener2 implements View.OnClickListener {
    private RegistrationStep1Fragment fragment;

    FragmentDismissListener2(RegistrationStep1Fragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) fragment.getActivity()).onBackPressed();
    }
}
