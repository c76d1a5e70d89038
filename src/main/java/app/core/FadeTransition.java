/*
 * Wraps another result animation as a fade transition whose duration is fixed at 300 milliseconds
 * when it is constructed.
 */
package app.core;

import android.graphics.drawable.Drawable;

public final class FadeTransition<T extends Drawable> implements ResultAnimation<T> {
    private final ResultAnimation<T> delegate;
    private final int durationMillis;

    public FadeTransition(ResultAnimation<T> contactListener) {
        this.delegate = contactListener;
        this.durationMillis = 300;
    }
}
