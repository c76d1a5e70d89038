/*
 * BooleanCallbackHost whose start, stop and release callbacks each return at once with no effect.
 */
package app.core;

/**
 * Implementation whose callbacks do nothing.
 */

public final class NoOpCallbacks implements BooleanCallbackHost {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onRelease() {
    }
}
