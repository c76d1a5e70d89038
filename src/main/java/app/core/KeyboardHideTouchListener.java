/*
 * Turns on the edit commands of the given ProfileEditFragment whenever its view is touched,
 * without consuming the touch.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class KeyboardHideTouchListener implements View.OnTouchListener {
    private ProfileEditFragment editor;

    KeyboardHideTouchListener(ProfileEditFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.editor.profileController.enableCommands();
        // Returning false leaves the touch unconsumed, so the view still handles it normally, for
        // example by focusing or scrolling.
        return false;
    }
}
