package app.core;

import android.view.View;

/**
 * Hands clicks on the action bar's home button to the screen, whose onClick reads the button's
 * tag: home mode leaves the screen, back mode saves.
 */
final class ActionBarButtonListener implements View.OnClickListener {
    private ActionBarFragment fragment;

    ActionBarButtonListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onClick(view);
    }
}
