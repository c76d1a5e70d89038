package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogClickListener implements View.OnClickListener {

    private DialogHostFragment fragment;

    DismissDialogClickListener(DialogHostFragment f) {
        fragment = f;
    }

    /**
     * Assumes the fragment is attached to a BaseActivity whose dialog is set; otherwise this
     * throws.
     */
    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
