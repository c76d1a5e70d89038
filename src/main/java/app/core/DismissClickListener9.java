package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Click listener that closes the dialog held by the fragment's activity. It assumes a BaseActivity
 * whose dialog is set.
 */
final class DismissClickListener9 implements View.OnClickListener {

    private ActivationEmailFragment fragment;

    DismissClickListener9(ActivationEmailFragment activationEmailFragment) {
        this.fragment = activationEmailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
