/*
 * Keeps the cashback label in FeeOptionsDialog in step with a toggle: checked shows the blue icon
 * and dark text, and unchecked shows the grey icon and lighter text.
 */
package app.core;

import android.widget.CompoundButton;

final class CheckedIconListener implements CompoundButton.OnCheckedChangeListener {

	private FeeOptionsDialog owner;

	CheckedIconListener(FeeOptionsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The icon goes on the left; the zeros leave the other three sides empty.
			owner.cashbackText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashback_icon_blue, 0, 0, 0);
			owner.cashbackText.setTextColor(0xFF333333);
		} else {
			owner.cashbackText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cashback_icon_grey, 0, 0, 0);
			owner.cashbackText.setTextColor(0xFFA1A1A1);
		}
	}
}
