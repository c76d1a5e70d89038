/*
 * Click handler for a terms screen that closes the host activity's dialog before navigating back.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Dismisses the activity's dialog and then performs a back navigation.
 */
final class DialogBackClickListener implements View.OnClickListener {
    private TermsFragment fragment;

    DialogBackClickListener(TermsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both calls cast the fragment's current activity to BaseActivity, so that activity must be
     * one.
     */
    @Override
    public final void onClick(View view) {
        ((BaseActivity)this.fragment.getActivity()).dialog.dismiss();
        ((BaseActivity)this.fragment.getActivity()).onBackPressed();
    }
}
