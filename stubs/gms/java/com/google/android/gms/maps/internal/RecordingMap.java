// Stand-in host: a map of the Play services map service (not on these machines), written from the
// client's calls (app.core.MapDelegate). It draws nothing and records what the app asks of it.
package com.google.android.gms.maps.internal;

import android.os.IInterface;
import android.view.View;
import app.core.InfoWindowAdapterBridge;
import app.core.MapDelegate;
import app.core.MapUiSettings;
import app.core.MarkerClickCallback;
import app.core.MarkerDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public final class RecordingMap implements MapDelegate, MapUiSettings.Delegate {
    public final List<Marker> markers = new ArrayList<>();
    /** Each camera position the map moved to, in order. */
    public final List<CameraPosition> cameraMoves = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f, 0f, 0f);
    public MarkerClickCallback markerClickListener;
    public InfoWindowAdapterBridge infoWindowAdapter;
    public boolean myLocationEnabled;
    public boolean zoomControlsEnabled = true;
    public boolean myLocationButtonEnabled = true;

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public IInterface getProjection() {
        throw new UnsupportedOperationException("the stand-in map has no projection");
    }

    @Override
    public MarkerDelegate addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public void clear() {
        markers.clear();
    }

    @Override
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    @Override
    public MapUiSettings.Delegate getUiSettings() {
        return this;
    }

    @Override
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    @Override
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    /** Takes what ParcelWriter's factories made: a LatLng keeps the zoom, a CameraPosition replaces all. */
    @Override
    public void moveCamera(Object cameraUpdate) {
        if (cameraUpdate instanceof LatLng) {
            camera = new CameraPosition((LatLng) cameraUpdate, camera.zoom, camera.tilt, camera.bearing);
        } else {
            camera = (CameraPosition) cameraUpdate;
        }
        cameraMoves.add(camera);
    }

    @Override
    public void setMarkerClickListener(MarkerClickCallback listener) {
        markerClickListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapterBridge adapter) {
        infoWindowAdapter = adapter;
    }

    /** A marker; showing its info window asks the app's adapter for the window and keeps it. */
    public final class Marker implements MarkerDelegate {
        public final MarkerOptions options;
        public View infoWindow;

        Marker(MarkerOptions options) {
            this.options = options;
        }

        @Override
        public void showInfoWindow() {
            infoWindow = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(this);
        }

        @Override
        public LatLng getPosition() {
            return options.ˊ;
        }
    }
}
