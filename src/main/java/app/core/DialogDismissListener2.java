/*
 * Click handler that always closes the activity's dialog; if the host fragment's button label
 * matches the retrieve-password text, ignoring case, it also triggers the activity's back
 * navigation.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissListener2 implements View.OnClickListener {
    private AlreadyRegisteredFragment host;

    DialogDismissListener2(AlreadyRegisteredFragment alreadyRegisteredFragment) {
        this.host = alreadyRegisteredFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.host.buttonLabel.equalsIgnoreCase(((BaseActivity) this.host.getActivity()).getString(R.string.txt_retrieve_password))) {
            ((BaseActivity) this.host.getActivity()).dialog.dismiss();
            ((BaseActivity) this.host.getActivity()).onBackPressed();
            // Returning here stops the dialog from being dismissed a second time.
            return;
        }
        ((BaseActivity) this.host.getActivity()).dialog.dismiss();
    }
}
