/*
 * A dialog button handler for AlreadyRegisteredFragment that dismisses the hosting BaseActivity's
 * dialog and then navigates back, with no condition.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DismissAndBackClickListener implements View.OnClickListener {
    private AlreadyRegisteredFragment owner;

    DismissAndBackClickListener(AlreadyRegisteredFragment alreadyRegisteredFragment) {
        this.owner = alreadyRegisteredFragment;
    }

    @Override
    public final void onClick(View view) {
        ((BaseActivity) this.owner.getActivity()).dialog.dismiss();
        ((BaseActivity) this.owner.getActivity()).onBackPressed();
    }
}
