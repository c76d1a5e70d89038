package app.core;

public final class NavigationListener implements MapController.MarkerClickListener {
    private AtmLocatorScreen screen;

    NavigationListener(AtmLocatorScreen atmLocatorScreen) {
        this.screen = atmLocatorScreen;
    }

    @Override
    public final boolean onMarkerClick(MapMarker marker) {
        // Adds the clicked marker's location to the list. Returning false reports the click as not
        // consumed.
        LocationResult location = this.screen.fragment.mapManager.getLocation(marker);
        this.screen.fragment.presenter.listAdapter.onLocationAdded(location);
        return false;
    }
}
