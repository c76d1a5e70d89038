/*
 * Touch listener that relays each touch on a view to the touch listener stored on the owning
 * InputField, reporting the forwardTo field as the touched view rather than the real one.
 */
package app.core;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class DelegatingTouchListener implements View.OnTouchListener {
    private InputField owner;
    private InputField forwardTo;

    DelegatingTouchListener(InputField owner, InputField forwardTo) {
        this.owner = owner;
        this.forwardTo = forwardTo;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (owner.touchListener != null) {
            owner.touchListener.onTouch(forwardTo, event);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
