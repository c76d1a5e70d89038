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
    public ArrayList<LocationResult> items;
    private Activity activity;

    public LocationAdapter(Activity activity, ArrayList<LocationResult> items) {
        super(activity, 2130968599, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(2130968599, parent, false);
        LocationResult location = items.get(position);
        ((TextView) row.findViewById(2131624052)).setText(location.ownerName);
        ((TextView) row.findViewById(2131624053)).setText(location.name);
        ((TextView) row.findViewById(2131624054)).setText(location.addressLine1 + " " + location.addressLine2);
        ((TextView) row.findViewById(2131624055)).setText(location.city + ", " + location.countrySubDivisionCode + " " + location.postalCode);
        ((TextView) row.findViewById(2131624030)).setText(String.format("%.2f", location.distance) + "m");
        return row;
    }
}
