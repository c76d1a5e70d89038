/*
 * Abstract base for drawables that also take on Animatable's start, stop and running-state
 * contract.
 */
package app.core;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawableBase extends Drawable implements Animatable {
}
