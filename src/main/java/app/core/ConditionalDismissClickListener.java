/*
 * A dialog button handler for ForgotPasscodeFragment that always dismisses the activity's dialog.
 * It also navigates back when the fragment's message matches the card-verification progress text.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ConditionalDismissClickListener implements View.OnClickListener {
    private ForgotPasscodeFragment reference;

    ConditionalDismissClickListener(ForgotPasscodeFragment forgotPasscodeFragment) {
        this.reference = forgotPasscodeFragment;
    }

    @Override
    public final void onClick(View view) {
        // The comparison ignores case, unlike the similar check in DialogDismissClickListener, so
        // a message differing only in letter case still triggers back navigation.
        if (this.reference.message.equalsIgnoreCase(((BaseActivity) this.reference.getActivity()).getString(R.string.progress_verifying_card))) {
            ((BaseActivity) this.reference.getActivity()).dialog.dismiss();
            ((BaseActivity) this.reference.getActivity()).onBackPressed();
            return;
        }
        ((BaseActivity) this.reference.getActivity()).dialog.dismiss();
    }
}
