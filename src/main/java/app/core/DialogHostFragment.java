/*
 * Wraps an already built Dialog in a framework DialogFragment so the fragment manager controls
 * when it is shown and dismissed. newInstance stores the dialog and an optional cancel listener;
 * onCreateDialog later hands that same dialog back to the framework, and onCancel forwards
 * cancellation to the stored listener.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

@TargetApi(11)
public final class DialogHostFragment extends DialogFragment {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    /**
     * A null dialog throws NullPointerException with a fixed message. The dialog's own cancel and
     * dismiss listeners are cleared, so cancellation reaches the caller only through this
     * fragment's onCancel. A null cancelListener leaves the field null, and onCancel then does
     * nothing.
     */
    public static DialogHostFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        DialogHostFragment fragment = new DialogHostFragment();
        if (dialog == null) {
            throw new NullPointerException(String.valueOf("Cannot display null dialog"));
        }
        Dialog dialog2 = dialog;
        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);
        fragment.dialog = dialog2;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment re-created by the system through the default constructor has no dialog.
        // Turning off showsDialog here makes the framework treat it as a plain fragment instead of
        // trying to show a null dialog.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
