package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Builds the map info window for an ATM marker from the location the provider maps to it.
 */
public final class AtmInfoWindowAdapter implements MapWrapper.InfoWindowAdapter {
    private MapManager provider;
    private BaseActivity activity;
    private LayoutInflater inflater;

    public AtmInfoWindowAdapter(MapManager markerLocations, BaseActivity baseActivity) {
        this.provider = markerLocations;
        this.activity = baseActivity;
        this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
    }

    @Override
    public final View getInfoWindow(MapMarker marker) {
        // A fresh view is inflated on every call, with no parent.
        View inflate = this.inflater.inflate(2130968599, null);
        LocationResult location = this.provider.findMatchingItem(marker);
        ((TextView) inflate.findViewById(2131624052)).setText(location.ownerName);
        ((TextView) inflate.findViewById(2131624053)).setText(location.name);
        TextView textView = (TextView) inflate.findViewById(2131624051);
        // location.category must be non-null. The label match ignores case, while the icon match
        // below is case-sensitive.
        if (location.category.equalsIgnoreCase("SURCHARGE_FREE")) {
            textView.setText(this.activity.getString(2131099772));
        } else if (location.category.equalsIgnoreCase("CASHBACK")) {
            textView.setText(this.activity.getString(2131099773));
        } else {
            textView.setText(this.activity.getString(2131099771));
        }
        ((TextView) inflate.findViewById(2131624054)).setText(location.addressLine1 + " " + location.addressLine2);
        ((TextView) inflate.findViewById(2131624055)).setText(location.city + ", " + location.countrySubDivisionCode + " " + location.postalCode);
        ((TextView) inflate.findViewById(2131624030)).setText(String.format("%.2f", new Object[]{Double.valueOf(location.distance)}) + "m");
        ImageView imageView = (ImageView) inflate.findViewById(2131624035);
        // An unmatched category sets no drawable.
        if (location.category.equals("ATM")) {
            imageView.setImageDrawable(this.activity.getResources().getDrawable(2130837669));
        } else if (location.category.equals("SURCHARGE_FREE")) {
            imageView.setImageDrawable(this.activity.getResources().getDrawable(2130837670));
        } else if (location.category.equals("CASHBACK")) {
            imageView.setImageDrawable(this.activity.getResources().getDrawable(2130837671));
        }
        // Visibility 0 is VISIBLE and 8 is GONE, so absent facilities take no space.
        if (location.hasDisabledFacility) {
            ((ImageView) inflate.findViewById(2131624036)).setVisibility(0);
        } else {
            ((ImageView) inflate.findViewById(2131624036)).setVisibility(8);
        }
        if (location.hasDriveThruFacility) {
            ((ImageView) inflate.findViewById(2131624037)).setVisibility(0);
        } else {
            ((ImageView) inflate.findViewById(2131624037)).setVisibility(8);
        }
        if (location.has24HrsFacility) {
            ((ImageView) inflate.findViewById(2131624038)).setVisibility(0);
        } else {
            ((ImageView) inflate.findViewById(2131624038)).setVisibility(8);
        }
        // Attaches the location to the returned view.
        inflate.setTag(location);
        return inflate;
    }
}
