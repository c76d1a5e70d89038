package app.core;

public final class MarkerClickHandler implements MapWrapper.MarkerClickListener {
    private MapManager screen;

    MarkerClickHandler(MapManager atmLocatorScreen) {
        this.screen = atmLocatorScreen;
    }

    @Override
    public final boolean onMarkerClick(MapMarker marker) {
        // Adds the clicked marker's location to the list. Returning false reports the click as not
        // consumed.
        LocationResult location = this.screen.selectedCard.mapManager.findMatchingItem(marker);
        this.screen.selectedCard.presenter.callbacks.onLocationAdded(location);
        return false;
    }
}
