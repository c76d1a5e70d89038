package app.core;

import android.content.DialogInterface;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Ignores which button was pressed. It either finishes the whole activity or only dismisses the
 * dialog.
 */
public final class ExitDialogCancelListener
        implements DialogInterface.OnClickListener
{
    private BaseActivity activity;
    private boolean finishOnClick;

    public ExitDialogCancelListener(BaseActivity paramBaseActivity, boolean paramBoolean)
    {
        this.activity = paramBaseActivity;
        this.finishOnClick = paramBoolean;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (this.finishOnClick) {
            // The dialog is not dismissed explicitly on this path.
            this.activity.finish();
            return;
        }else{
            paramDialogInterface.dismiss();
        }
    }
}
