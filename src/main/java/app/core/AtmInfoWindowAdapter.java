/*
 * Builds the popup view for an ATM map marker. getInfoWindow inflates the atm_info_window layout
 * and asks the MapManager for the location record that matches the marker. It fills owner, name,
 * category label, address, city line, distance, a category icon and three facility icons from that
 * record. The activity supplies the strings and drawables, and the view is returned with the
 * record attached as its tag.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

public final class AtmInfoWindowAdapter implements MapWrapper.InfoWindowAdapter {
    private MapManager provider;
    private BaseActivity activity;
    private LayoutInflater inflater;

    public AtmInfoWindowAdapter(MapManager markerLocations, BaseActivity baseActivity) {
        this.provider = markerLocations;
        this.activity = baseActivity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so the cast to
        // LayoutInflater holds.
        this.inflater = (LayoutInflater) baseActivity.getSystemService("layout_inflater");
    }

    @Override
    public final View getInfoWindow(MapMarker marker) {
        // A fresh view is inflated with no parent on every call, and nothing is cached between
        // markers.
        View inflate = this.inflater.inflate(R.layout.atm_info_window, null);
        LocationResult location = this.provider.findMatchingItem(marker);
        ((TextView) inflate.findViewById(R.id.atm_owner)).setText(location.ownerName);
        ((TextView) inflate.findViewById(R.id.atm_name)).setText(location.name);
        TextView textView = (TextView) inflate.findViewById(R.id.atm_category);
        // Label matching ignores case, while the icon checks below are case-sensitive. A category
        // of "cashback" gets the cashback label but no setImageDrawable call. Any other category
        // falls back to the ATM label.
        if (location.category.equalsIgnoreCase("SURCHARGE_FREE")) {
            textView.setText(this.activity.getString(R.string.atm_label_free));
        } else if (location.category.equalsIgnoreCase("CASHBACK")) {
            textView.setText(this.activity.getString(R.string.atm_label_cashback));
        } else {
            textView.setText(this.activity.getString(R.string.atm_label_atm));
        }
        ((TextView) inflate.findViewById(R.id.atm_address)).setText(location.addressLine1 + " " + location.addressLine2);
        ((TextView) inflate.findViewById(R.id.atm_city)).setText(location.city + ", " + location.countrySubDivisionCode + " " + location.postalCode);
        ((TextView) inflate.findViewById(R.id.atm_distance)).setText(String.format("%.2f", new Object[]{Double.valueOf(location.distance)}) + "m");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.atm_type_icon);
        if (location.category.equals("ATM")) {
            imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.info_atm));
        } else if (location.category.equals("SURCHARGE_FREE")) {
            imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.info_free));
        } else if (location.category.equals("CASHBACK")) {
            imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.info_cashback));
        }
        // 0 and 8 are View.VISIBLE and View.GONE, and a hidden icon takes no layout space.
        if (location.hasDisabledFacility) {
            ((ImageView) inflate.findViewById(R.id.atm_disabled_icon)).setVisibility(0);
        } else {
            ((ImageView) inflate.findViewById(R.id.atm_disabled_icon)).setVisibility(8);
        }
        if (location.hasDriveThruFacility) {
            ((ImageView) inflate.findViewById(R.id.atm_drive_thru_icon)).setVisibility(0);
        } else {
            ((ImageView) inflate.findViewById(R.id.atm_drive_thru_icon)).setVisibility(8);
        }
        if (location.has24HrsFacility) {
            ((ImageView) inflate.findViewById(R.id.atm_24hrs_icon)).setVisibility(0);
        } else {
            ((ImageView) inflate.findViewById(R.id.atm_24hrs_icon)).setVisibility(8);
        }
        inflate.setTag(location);
        return inflate;
    }
}
