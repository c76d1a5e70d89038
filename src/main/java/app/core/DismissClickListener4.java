/*
 * Closes the host activity's dialog and then performs a back press. The host must be a
 * BaseActivity, or the casts throw ClassCastException.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissClickListener4 implements View.OnClickListener {
    private LegalFragment fragment;

    DismissClickListener4(LegalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) this.fragment.getActivity()).onBackPressed();
    }
}
