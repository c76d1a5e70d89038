/*
 * On a dialog click, stores its string as the fragment's default label, marks the confirm-email
 * row with an error when it is empty or still shows the select prompt, then moves focus to the
 * confirm-password row and closes the dialog.
 */
package app.core;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class RequiredInputClickListener implements android.content.DialogInterface.OnClickListener {
	private RegistrationStep2Fragment owner;
	private String value;

	public RequiredInputClickListener(RegistrationStep2Fragment fragment, String s) {
		this.owner = fragment;
		this.value = s;
	}
	@Override
	public final void onClick(DialogInterface dialog, int w) {
        owner.defaultLabel = value;
        // The check against the prompt text ignores case.
        if (TextUtils.isEmpty(owner.confirmEmailRow.view.getText().toString())
				|| owner.confirmEmailRow.view.getText().toString().equalsIgnoreCase(owner.getString(R.string.nav_select_question))) {
            owner.confirmEmailRow.setError(owner.getString(R.string.n_maie_is_not_entered));
        }
        owner.confirmPasswordRow.setRequestFocus();
        dialog.dismiss();
	}
	
}
