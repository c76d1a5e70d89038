/*
 * Wraps a dialog that was already built in a DialogFragment, so the fragment manager shows it and
 * any cancel is forwarded to an optional listener. newInstance must supply the dialog, and
 * onCreateDialog hands back that same instance.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public final class CancelableDialogFragment extends DialogFragment {

    private Dialog dialog = null;

    private DialogInterface.OnCancelListener cancelListener = null;

    public static CancelableDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        CancelableDialogFragment cancelableDialogFragment = new CancelableDialogFragment();
        if (dialog == null) {
            throw new NullPointerException(String.valueOf("Cannot display null dialog"));
        }
        // The dialog's own listeners are cleared because DialogFragment registers itself for
        // cancel and dismiss; onCancel below then forwards to cancelListener.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        cancelableDialogFragment.dialog = dialog;
        if (onCancelListener != null) {
            cancelableDialogFragment.cancelListener = onCancelListener;
        }
        return cancelableDialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final void show(FragmentManager aux, String str) {
        super.show(aux, str);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment the system re-creates through the no-arg constructor has no dialog, because
        // the field is not saved. Turning showsDialog off stops DialogFragment from using a null
        // dialog.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }
}
