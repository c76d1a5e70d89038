/*
 * Click listener that dismisses the host activity's current dialog and then performs a back press.
 * The host must be a BaseActivity whose dialog is set.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class RetryCallback implements View.OnClickListener {

    private BaseFragment fragment;

    RetryCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
        ((BaseActivity) fragment.getActivity()).onBackPressed();
    }
}
