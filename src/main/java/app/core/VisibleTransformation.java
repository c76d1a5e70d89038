/*
 * Returns typed text unchanged. Each time the text is transformed, it checks whether the box is
 * full, and if so posts a focus request to the next view.
 */
package app.core;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a passcode digit as typed; once the box holds its digits, focus moves on to the next view.
 */
public final class VisibleTransformation implements TransformationMethod {
    private int length;
    private View next;

    public VisibleTransformation(int length, View next) {
        this.length = length;
        this.next = next;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        moveFocus(source, view, length, next);
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    static void moveFocus(CharSequence source, View view, int length, final View next) {
        // With length 1, for example, a single digit moves focus on. When next is the view itself,
        // nothing is posted, which stops the last box from looping.
        if (source.length() >= length && view.hasFocus() && next != view) {
            // The focus request runs after the current call and not inside the text
            // transformation.
            next.post(new Runnable() {
                @Override
                public void run() {
                    next.requestFocus();
                }
            });
        }
    }
}
