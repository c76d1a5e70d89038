package app.core;

import android.view.View;

/** Hands the map service's requests for a marker's info window to the app's adapter. */
public final class InfoWindowAdapterBridge {
    private final MapWrapper mapWrapper;
    private final MapWrapper.InfoWindowAdapter adapter;

    public InfoWindowAdapterBridge(MapWrapper mapWrapper, MapWrapper.InfoWindowAdapter adapter) {
        this.mapWrapper = mapWrapper;
        this.adapter = adapter;
    }

    public final View getInfoWindow(MarkerDelegate marker) {
        return adapter.getInfoWindow(new MapMarker(marker));
    }
}
