package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissClickListener3 implements View.OnClickListener {
    private BaseFragment3 dialog;

    DismissClickListener3(BaseFragment3 dialogFragment) {
        dialog = dialogFragment;
    }

    /**
     * The host must be a BaseActivity with a non-null dialog, otherwise this throws.
     */
    @Override
    public final void onClick(View view) {
        ((BaseActivity) dialog.getActivity()).dialog.dismiss();
    }
}
