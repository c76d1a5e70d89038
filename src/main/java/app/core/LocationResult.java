package app.core;

/**
 * Location record whose fields map to the keys named in FieldName.
 */
public class LocationResult {
    @JsonField(value = "addressLine2")
    public String addressLine2;

    @JsonField(value = "city")
    public String city;

    @JsonField(value = "addressLine1")
    public String addressLine1;

    @JsonField(value = "distanceUnit")
    public String distanceUnit;

    /**
     * Held as a long, so a code with leading zeros such as 02134 reads back as 2134. LocationPage
     * keeps it as a String.
     */
    @JsonField(value = "postalCode")
    public long postalCode;

    /**
     * Measured in the unit given by distanceUnit.
     */
    @JsonField(value = "distance")
    public double distance;

    @JsonField(value = "hasDisabledFacility")
    public boolean hasDisabledFacility;

    @JsonField(value = "name")
    public String name;

    @JsonField(value = "ownerName")
    public String ownerName;

    @JsonField(value = "latitude")
    public double latitude;

    @JsonField(value = "longitude")
    public double longitude;

    @JsonField(value = "category")
    public String category;

    @JsonField(value = "has24HrsFacility")
    public boolean has24HrsFacility;

    @JsonField(value = "hasDriveThruFacility")
    public boolean hasDriveThruFacility;

    @JsonField(value = "countrySubDivisionCode")
    public String countrySubDivisionCode;
}
