package app.core;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Called by the map fragment once its map exists: the ATM screen keeps the map and builds the
 * MapManager that puts the ATMs on it.
 */
public final class MapReadyListener {
    private AtmLocatorFragment fragment;

    public MapReadyListener(AtmLocatorFragment fragment) {
        this.fragment = fragment;
    }

    public final void onMapReady(MapWrapper map) {
        fragment.locationHelper = map;
        MapManager mapManager = new MapManager(fragment, (BaseActivity) fragment.getActivity(), fragment);
        mapManager.map = map;
        fragment.mapManager = mapManager;
    }
}
