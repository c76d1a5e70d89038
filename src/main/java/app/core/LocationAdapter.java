/*
 * Binds each entry of the shared location list to an atm_info_window row. A row the list view
 * passes in for reuse is refilled; otherwise a new one is inflated.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The ATM locator's result list: one row per location with its name, owner, address and distance,
 * laid out like the map's info window.
 */
public final class LocationAdapter extends ArrayAdapter<LocationResult> {
    /**
     * This is the same list given to ArrayAdapter, so both read the same entries.
     */
    public ArrayList<LocationResult> items;
    private Activity activity;

    public LocationAdapter(Activity activity, ArrayList<LocationResult> items) {
        super(activity, R.layout.atm_info_window, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with the parent but without attaching it gives the row the parent's layout
        // parameters and lets the list view add the row itself.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.atm_info_window, parent, false);
        LocationResult location = items.get(position);
        ((TextView) row.findViewById(R.id.atm_owner)).setText(location.ownerName);
        ((TextView) row.findViewById(R.id.atm_name)).setText(location.name);
        ((TextView) row.findViewById(R.id.atm_address)).setText(location.addressLine1 + " " + location.addressLine2);
        ((TextView) row.findViewById(R.id.atm_city)).setText(location.city + ", " + location.countrySubDivisionCode + " " + location.postalCode);
        ((TextView) row.findViewById(R.id.atm_distance)).setText(String.format("%.2f", location.distance) + "m");
        return row;
    }
}
