package app.core;

import android.widget.CompoundButton;

final class CheckedIconListener implements CompoundButton.OnCheckedChangeListener {

	private FeeOptionsDialog owner;

	CheckedIconListener(FeeOptionsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The icon and text colour follow the checked state, and both colours are opaque ARGB. The
		// zeros leave the top, right and bottom without a drawable.
		if (isChecked) {
			owner.cashbackText.setCompoundDrawablesWithIntrinsicBounds(2130837564, 0, 0, 0);
			owner.cashbackText.setTextColor(0xFF333333);
		} else {
			owner.cashbackText.setCompoundDrawablesWithIntrinsicBounds(2130837563, 0, 0, 0);
			owner.cashbackText.setTextColor(0xFFA1A1A1);
		}
	}
}
