/*
 * Dialog item listener that stores the clicked index in the shared SelectionState, so readers of
 * that state always see the latest choice.
 */
package app.core;

import android.content.DialogInterface;

final class SelectionChangeListener implements DialogInterface.OnClickListener {

    private SelectionState selectionState;

    SelectionChangeListener(SelectionState selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        selectionState.selectedIndex = index;
    }
}
