/*
 * Enables the settings screen's edit commands on any touch of the search field; returning false
 * lets the field still handle the touch itself.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener
        implements View.OnTouchListener {

    private SettingsFragment owner;

    SearchTouchListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.owner
                .editController.enableCommands();
        return false;
    }

}
