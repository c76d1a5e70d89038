package app.core;

/** A marker icon made by the map service. */
public final class MapIcon {
    public final Object wrapped;

    MapIcon(Object wrapped) {
        if (wrapped == null) {
            throw new NullPointerException("null reference");
        }
        this.wrapped = wrapped;
    }
}
