package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissListener6 implements View.OnClickListener {
    private LoginFragment fragment;

    DialogDismissListener6(LoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closes the host activity's current dialog; the fragment must still be attached.
     */
    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
