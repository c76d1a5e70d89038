package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on a field of the alert section puts the screen's action bar into save mode.
 */
final class FieldTouchListener implements View.OnTouchListener {

    private TextAlertSection formSection;

    FieldTouchListener(TextAlertSection formSection) {
        this.formSection = formSection;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.formSection.fragment.enableBackMode(true);
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
