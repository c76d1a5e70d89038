/*
 * Restyles the surcharge notice in FeeOptionsDialog whenever the watched switch changes: checked
 * shows the blue notice icon with one text color, unchecked the grey icon with another.
 */
package app.core;

import android.widget.CompoundButton;

final class CheckedStyleListener implements CompoundButton.OnCheckedChangeListener {
    private FeeOptionsDialog owner;

    CheckedStyleListener(FeeOptionsDialog feeOptionsDialog) {
        this.owner = feeOptionsDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The int literals are packed color values for setTextColor; only the left drawable is
        // set, and the other three sides are cleared with 0.
        if (isChecked) {
            this.owner.surchargeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_icon_blue, 0, 0, 0);
            this.owner.surchargeText.setTextColor(-13421773);
        } else {
            this.owner.surchargeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.notice_icon_grey, 0, 0, 0);
            this.owner.surchargeText.setTextColor(-6184543);
        }
    }
}
