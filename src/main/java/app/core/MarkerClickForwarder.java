/*
 * Acts as a binder callback that wraps the marker whose info window was clicked and passes it to
 * the listener.
 */
package app.core;

public final class MarkerClickForwarder extends InfoWindowClickCallback.Stub {

  private MapWrapper.MarkerInfoListener callback;
  private MapWrapper mapWrapper;

  public MarkerClickForwarder(MapWrapper mapWrapper, MapWrapper.MarkerInfoListener callback) {
    this.mapWrapper = mapWrapper;
    this.callback = callback;
  }

  @Override
  public final void onMarkerInfoWindowClick(MarkerDelegate marker) {
    callback.onMarkerInfoWindowClick(new MapMarker(marker));
  }
}
