/*
 * Restyles the fee dialog's ATM label to follow its switch. When the switch is checked, the label
 * gets the blue ATM icon and opaque dark grey text. When it is unchecked, the label gets the grey
 * icon and lighter grey text.
 */
package app.core;

import android.widget.CompoundButton;

final class ToggleStyleListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{

    ToggleStyleListener(FeeOptionsDialog feeoptionsdialog)
    {
        owner = feeoptionsdialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            // The icon goes on the left; zero for the other three positions means no drawable
            // there.
            owner.atmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.atm_icon_blue, 0, 0, 0);
            owner.atmText.setTextColor(0xff333333);
        } else
        {
            owner.atmText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.atm_icon_grey, 0, 0, 0);
            owner.atmText.setTextColor(0xffa1a1a1);
        }
    }

    private FeeOptionsDialog owner;
}
