// Stand-in host: the map service of the Play services app (not on these machines), written from the
// client's calls (app.core.MapsCreator, loaded by name by MapsCreatorLoader). Its maps record what the
// app does with them: markers, info windows, camera moves and settings.
package com.google.android.gms.maps.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.core.BaseMapFragment;
import app.core.BitmapFactoryDelegate;
import app.core.MapReadyBinder;
import app.core.MapsCreator;
import app.core.MapsFactoryDelegate;
import android.os.RemoteException;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public final class MapsCreatorService implements MapsCreator {
    /** Every map made, the latest last. */
    public static final List<RecordingMap> maps = new ArrayList<>();

    /** A camera update is the LatLng or CameraPosition it moves to; a marker icon is its resource id. */
    @Override
    public MapsFactoryDelegate getMapsDelegate() {
        return new MapsFactoryDelegate() {
            @Override
            public Object newLatLng(LatLng latLng) {
                return latLng;
            }

            @Override
            public Object newCameraPosition(CameraPosition cameraPosition) {
                return cameraPosition;
            }
        };
    }

    @Override
    public BitmapFactoryDelegate getBitmapDelegate() {
        return new BitmapFactoryDelegate() {
            @Override
            public Object fromResource(int resourceId) {
                return resourceId;
            }
        };
    }

    /** A fragment delegate whose view is an empty frame and whose map is a new RecordingMap. */
    @Override
    public BaseMapFragment.Remote newMapFragmentDelegate(Activity activity) {
        final RecordingMap map = new RecordingMap();
        maps.add(map);
        return new BaseMapFragment.Remote() {
            @Override
            public void getMapAsync(MapReadyBinder callback) throws RemoteException {
                callback.onMapViewReady(map);
            }

            @Override
            public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                return new FrameLayout(inflater.getContext());
            }

            @Override public void onCreate(Bundle savedInstanceState) { }
            @Override public void onDestroy() { }
            @Override public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) { }
            @Override public void onPause() { }
            @Override public void onResume() { }
            @Override public void onSaveInstanceState(Bundle outState) { }
            @Override public void onStart() { }
            @Override public void onStop() { }
        };
    }
}
