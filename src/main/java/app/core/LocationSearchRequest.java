package app.core;

import java.util.ArrayList;

/**
 * Paged location search. Constructor order: offset, latitude, longitude, categories, page length.
 */
public class LocationSearchRequest {
    @JsonField(value = "pageOffset")
    public int pageOffset;
    @JsonField(value = "latitude")
    public double latitude;
    @JsonField(value = "longitude")
    public double longitude;
    @JsonField(value = "category")
    public ArrayList<String> category;
    @JsonField(value = "pageLength")
    public int pageLength;

    public LocationSearchRequest(int i, double d, double d2, ArrayList<String> arrayList, int i2) {
        this.pageOffset = i;
        this.latitude = d;
        this.longitude = d2;
        this.category = arrayList;
        this.pageLength = i2;
    }
}
