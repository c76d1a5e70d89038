package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the host activity's dialog. The fragment must still be attached, or
 * getActivity returns null.
 */
final class DismissDialogListener5 implements View.OnClickListener {
    private EditCardNameFragment dialogFragment;

    DismissDialogListener5(EditCardNameFragment fragment) {
        dialogFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = (BaseActivity) dialogFragment.getActivity();
        activity.dialog.dismiss();
    }
}
