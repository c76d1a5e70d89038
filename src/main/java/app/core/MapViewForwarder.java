/*
 * Acts as a binder callback that wraps the map delegate in a MapWrapper and hands it to the
 * listener when the map view is ready.
 */
package app.core;

public final class MapViewForwarder extends MapReadyBinder.Stub
{

    private BaseMapFragment.MapDelegate listener;
    private MapReadyListener callback;

    public MapViewForwarder(BaseMapFragment.MapDelegate listener, MapReadyListener callback)
    {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onMapViewReady(MapDelegate delegate)
    {
        // MapWrapper throws NullPointerException if the delegate is null.
        callback.onMapReady(new MapWrapper(delegate));
    }
}
