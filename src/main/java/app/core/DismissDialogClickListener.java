package app.core;

import android.app.Fragment;
import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Only dismisses the activity's shared dialog; it does no navigation.
 */
final class DismissDialogClickListener implements View.OnClickListener {
    private Fragment fragment;

    DismissDialogClickListener(Fragment errorDialogFragment) {
        this.fragment = errorDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
