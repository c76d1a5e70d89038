package app.core;

import android.content.Context;
import android.location.LocationManager;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

public final class MapManager {
    final LocationManager locationManager;

    ArrayList<LocationResult> items;

    AtmLocatorFragment selectedCard;

    BaseActivity activity;

    LocationListener listener;

    /**
     * The map the markers go on; set when the map is ready (MapReadyListener).
     */
    MapWrapper map;

    public MapManager(final AtmLocatorFragment card, final BaseActivity activity, LocationListener listener) {
        selectedCard = card;
        this.activity = activity;
        this.listener = listener;
        // The location manager is looked up once, when the router is created.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * An unknown category falls back to the ATM icon. A null category throws NullPointerException.
     */
    static MapIcon getIconForType(final LocationResult result) {
        if (result.category.equals("ATM")) {
            return ParcelWriter.getIcon(R.drawable.map_atm);
        } else if (result.category.equals("SURCHARGE_FREE")) {
            return ParcelWriter.getIcon(R.drawable.map_free);
        } else if (result.category.equals("CASHBACK")) {
            return ParcelWriter.getIcon(R.drawable.map_cashback);
        }
        return ParcelWriter.getIcon(R.drawable.map_atm);
    }

    /**
     * Coordinates are compared with exact double equality, so this only finds items whose map
     * position came from the same values. Returns null when nothing matches. items must be
     * assigned before this is called.
     */
    public final LocationResult findMatchingItem(final MapMarker item) {
        for (LocationResult result : items) {
            if (item.getPosition().latitude == result.latitude
                    && item.getPosition().longitude == result.longitude) {
                return result;
            }
        }
        return null;
    }
}
