package app.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows a passcode digit as a dot; once the box holds its digits, focus moves on to the next view.
 */
public final class MaskedTransformation extends PasswordTransformationMethod {
    private int length;
    private View next;

    public MaskedTransformation(int length, View next) {
        this.length = length;
        this.next = next;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        VisibleTransformation.moveFocus(source, view, length, next);
        return super.getTransformation(source, view);
    }
}
