/*
 * Gson request body for a paged search for locations near a latitude/longitude point, filtered by
 * category names.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationSearchRequest {
    @SerializedName("pageOffset")
    public int pageOffset;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("category")
    public ArrayList<String> category;
    @SerializedName("pageLength")
    public int pageLength;

    /**
     * Arguments follow the JSON field order: offset, latitude, longitude, categories, page length.
     * The category list is stored as given.
     */
    public LocationSearchRequest(int i, double d, double d2, ArrayList<String> arrayList, int i2) {
        this.pageOffset = i;
        this.latitude = d;
        this.longitude = d2;
        this.category = arrayList;
        this.pageLength = i2;
    }
}
