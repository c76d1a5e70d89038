/*
 * Closes the dialog held by the card-name fragment's activity when the dialog's button is clicked.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

final class FragmentDismissListener4 implements View.OnClickListener {
    private EditCardNameFragment fragment;

    FragmentDismissListener4(EditCardNameFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        ((BaseActivity) fragment.getActivity()).dialog.dismiss();
    }
}
