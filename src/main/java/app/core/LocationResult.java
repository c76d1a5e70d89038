package app.core;

/**
 * Location record whose fields map to the keys named in FieldName.
 */
public class LocationResult {
    @FieldName(value = "addressLine2")
    public String addressLine2;

    @FieldName(value = "city")
    public String city;

    @FieldName(value = "addressLine1")
    public String addressLine1;

    @FieldName(value = "distanceUnit")
    public String distanceUnit;

    /**
     * Held as a long, so a code with leading zeros such as 02134 reads back as 2134. LocationPage
     * keeps it as a String.
     */
    @FieldName(value = "postalCode")
    public long postalCode;

    /**
     * Measured in the unit given by distanceUnit.
     */
    @FieldName(value = "distance")
    public double distance;

    @FieldName(value = "hasDisabledFacility")
    public boolean hasDisabledFacility;

    @FieldName(value = "name")
    public String name;

    @FieldName(value = "ownerName")
    public String ownerName;

    @FieldName(value = "latitude")
    public double latitude;

    @FieldName(value = "longitude")
    public double longitude;

    @FieldName(value = "category")
    public String category;

    @FieldName(value = "has24HrsFacility")
    public boolean has24HrsFacility;

    @FieldName(value = "hasDriveThruFacility")
    public boolean hasDriveThruFacility;

    @FieldName(value = "countrySubDivisionCode")
    public String countrySubDivisionCode;
}
