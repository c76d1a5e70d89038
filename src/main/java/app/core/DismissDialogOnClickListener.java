/*
 * Dismiss-on-click handler for an AtmLocatorFragment: any click closes the hosting BaseActivity's
 * dialog, and a host of another type makes the cast throw.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissDialogOnClickListener implements View.OnClickListener {
    private AtmLocatorFragment fragment;

    DismissDialogOnClickListener(AtmLocatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
