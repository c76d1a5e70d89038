package app.core;

/** A camera move made by the map service, handed back to it through MapDelegate.moveCamera. */
public final class MapCameraUpdate {
    public final Object wrapped;

    MapCameraUpdate(Object wrapped) {
        if (wrapped == null) {
            throw new NullPointerException("null reference");
        }
        this.wrapped = wrapped;
    }
}
