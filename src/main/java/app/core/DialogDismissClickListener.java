/*
 * A dialog button handler for ForgotPasscodeQnaFragment that dismisses the activity's dialog. It
 * also navigates back when the result message equals the question-loading progress text.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class DialogDismissClickListener implements View.OnClickListener {
    private ForgotPasscodeQnaFragment fragment;

    DialogDismissClickListener(ForgotPasscodeQnaFragment forgotPasscodeQuestionsFragment) {
        this.fragment = forgotPasscodeQuestionsFragment;
    }

    @Override
    public final void onClick(View view) {
        // Uses a case-sensitive equals, so the message has to match the resource string exactly to
        // leave the screen.
        if (this.fragment.resultMessage.equals(this.fragment.getString(R.string.progress_loading_questions))) {
            ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
            ((BaseActivity) this.fragment.getActivity()).onBackPressed();
            return;
        }
        ((BaseActivity) this.fragment.getActivity()).dialog.dismiss();
    }
}
