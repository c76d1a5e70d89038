/*
 * Wraps a map delegate behind plain method calls. Every call forwards to the delegate and turns
 * RemoteException into an unchecked exception. The projection and UI settings wrappers are created
 * on first use and cached in fields. Nested interfaces define the callbacks used for info windows
 * and marker clicks.
 */
package app.core;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MapWrapper {

  private MapProjection projection;
  private MapUiSettings uiSettings;

  public final MapDelegate delegate;

  /**
   * Rejects a null delegate, so later calls can use it without a check.
   */
  protected MapWrapper(MapDelegate delegate) {
    if (delegate == null) {
      throw new NullPointerException("null reference");
    }
    this.delegate = delegate;
  }

  public final CameraPosition getCameraPosition() {
    try {
      // A fresh camera position is fetched from the delegate on every call; nothing is cached.
      return delegate.getCameraPosition();
    } catch (RemoteException remoteException) {
      throw new MapExceptions.UncheckedRemoteException(remoteException);
    }
  }

  /**
   * Only the first successful call asks the delegate for a projection. Later calls return the same
   * wrapper.
   */
  public final MapProjection getProjection() {
    try {
      if (projection == null) {
        // If the remote call throws, the field stays null, so the next call tries again.
        projection = new MapProjection(delegate.getProjection());
      }
      return projection;
    } catch (RemoteException remoteException) {
      throw new MapExceptions.UncheckedRemoteException(remoteException);
    }
  }

  public final MapMarker addMarker(MarkerOptions markerOptions) {
    try {
      MapMarker marker;
      MarkerDelegate markerImpl;
      marker = null;
      // A null marker from the delegate makes this method return null instead of a wrapper.
      markerImpl = delegate.addMarker(markerOptions);
      if (markerImpl != null) {
        marker = new MapMarker(markerImpl);
      }
      return marker;
    } catch (RemoteException remoteException) {
      throw new MapExceptions.UncheckedRemoteException(remoteException);
    }
  }


  /**
   * The wrapper of the map's controls is created on first use and then reused.
   */
  public final MapUiSettings getUiSettings() {
    try {
      if (uiSettings == null) {
        // As with the projection, a failed remote call leaves the field null so a later call
        // retries.
        uiSettings = new MapUiSettings(delegate.getUiSettings());
      }
      return uiSettings;
    } catch (RemoteException remoteException) {
      throw new MapExceptions.UncheckedRemoteException(remoteException);
    }
  }

  public interface InfoWindowAdapter {
    View getInfoWindow(MapMarker info);
  }

  public interface MarkerInfoListener {
    void onMarkerInfoWindowClick(MapMarker obj);
  }

  public interface MarkerClickListener {
    /**
     * The listener returns a boolean result for each marker click.
     */
    boolean onMarkerClick(MapMarker obj);
  }
}
