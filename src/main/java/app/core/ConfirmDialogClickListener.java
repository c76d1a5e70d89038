/*
 * Click handler for a profile dialog option. It stores the chosen value as the fragment's
 * secondSelection. It then puts an error on the secondary selector when the selector's displayed
 * text is empty or equals the "others" label, ignoring case. Last, it moves focus to the confirm
 * input and dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.velviria.directexpress.R;

/**
 * Event handler for profile fragment dialog options
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    private ProfileEditFragment dialog;
    private String selectedValue;

    public ConfirmDialogClickListener(final ProfileEditFragment dialog,
        final String selectedValue)
    {
        this.dialog = dialog;
        this.selectedValue = selectedValue;
    }

    @Override
    public void onClick(DialogInterface d, int which)
    {
        dialog.secondSelection = selectedValue;
        // The check reads the selector's current text, not selectedValue, so it reflects whatever
        // the selector shows at this point.
        if (TextUtils.isEmpty(dialog.secondarySelector.view.getText().toString())
            || dialog.secondarySelector.view.getText().toString().equalsIgnoreCase
            (dialog.getString(R.string.profile_item_others)))
        {
            dialog.secondarySelector.setError(dialog.getString
                (R.string.profile_item_error_empty_others));
        }
        dialog.confirmInput.setRequestFocus();
        d.dismiss();
    }
};
