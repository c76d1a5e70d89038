package app.core;

import android.graphics.drawable.Drawable;

/**
 * Wraps another listener, keeping a fixed transition duration of 300 ms.
 */
public final class FadeTransition<T extends Drawable> implements ContactContract.ContactListener<T> {
    private final ContactContract.ContactListener<T> delegate;
    private final int durationMillis;

    public FadeTransition(ContactContract.ContactListener<T> contactListener) {
        this.delegate = contactListener;
        this.durationMillis = 300;
    }
}
