/*
 * Resource that wraps a required, non-null Drawable. get() returns a new Drawable built from the
 * wrapped drawable's constant state on every call.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class DrawableWrapper<T extends Drawable> implements Resource {
    protected final T drawable;

    @Override
    public final Object get() {
        return this.drawable.getConstantState().newDrawable();
    }

    public DrawableWrapper(T drawable) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
    }
}
