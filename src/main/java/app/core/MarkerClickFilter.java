/*
 * Acts as a binder callback that wraps a clicked marker delegate in a MapMarker and returns the
 * listener's answer unchanged.
 */
package app.core;

public final class MarkerClickFilter extends MarkerClickCallback.Stub {

  private MapWrapper.MarkerClickListener filter;
  private MapWrapper mapWrapper;

  public MarkerClickFilter(MapWrapper mapWrapper, MapWrapper.MarkerClickListener filter) {
    this.mapWrapper = mapWrapper;
    this.filter = filter;
  }

  @Override
  public final boolean onMarkerClick(MarkerDelegate marker) {
    return filter.onMarkerClick(new MapMarker(marker));
  }
}
