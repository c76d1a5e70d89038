/*
 * Stores the dialog item the user taps as the reset fragment's selected answer, looking up the
 * option text by the clicked index in answerOptions.
 */
package app.core;

import android.content.DialogInterface;

public final class ChoiceListener implements DialogInterface.OnClickListener
{
    private ResetPasscodeFragment state;

    public ChoiceListener(ResetPasscodeFragment resetPasscodeFragment)
    {
        state = resetPasscodeFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which is the tapped list position, so answerOptions must list the items in the order the
        // dialog shows them.
        this.state.selectedAnswer = (String)this.state.answerOptions.get(which);
    }
}
