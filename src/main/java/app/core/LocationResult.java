/*
 * Gson model for one location in search results: name, owner, address parts, coordinates, a
 * category, facility flags, and the distance with its unit.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class LocationResult {
    @SerializedName("addressLine2")
    public String addressLine2;

    @SerializedName("city")
    public String city;

    @SerializedName("addressLine1")
    public String addressLine1;

    @SerializedName("distanceUnit")
    public String distanceUnit;

    /**
     * Held as a String, as in LocationPage, so a code with leading zeros such as 02134 keeps them.
     */
    @SerializedName("postalCode")
    public String postalCode;

    /**
     * distance has no fixed unit; the distanceUnit string gives it.
     */
    @SerializedName("distance")
    public double distance;

    /**
     * The facility flags are primitives, so a flag missing from the JSON reads as false.
     */
    @SerializedName("hasDisabledFacility")
    public boolean hasDisabledFacility;

    @SerializedName("name")
    public String name;

    @SerializedName("ownerName")
    public String ownerName;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("category")
    public String category;

    @SerializedName("has24HrsFacility")
    public boolean has24HrsFacility;

    @SerializedName("hasDriveThruFacility")
    public boolean hasDriveThruFacility;

    /**
     * countrySubDivisionCode is kept as plain text, with no check of its format.
     */
    @SerializedName("countrySubDivisionCode")
    public String countrySubDivisionCode;
}
