package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class ErrorDialogClickListener implements View.OnClickListener {

    private RegisterQnaFragment f;

    ErrorDialogClickListener(RegisterQnaFragment f) {
        this.f = f;
    }

    /**
     * The dialog is dismissed before going back. The host activity must be a BaseActivity.
     */
    @Override
    public final void onClick(View v) {
        ((BaseActivity)f.getActivity()).dialog.dismiss();
        ((BaseActivity)f.getActivity()).onBackPressed();
    }

}
