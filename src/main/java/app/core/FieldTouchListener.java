package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches on the form section's touched field to its focus helper.
 */
final class FieldTouchListener implements View.OnTouchListener {

    private FormSection formSection;

    FieldTouchListener(FormSection formSection) {
        this.formSection = formSection;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.formSection.focusHelper.onFieldTouched(this.formSection.touchedField);
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
