package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the ATM search: one page of locations, the number found past it and the offset after
 * this page.
 */
public class LocationSearchResponse {
    @SerializedName("responseCode")
    public int errorCode;

    @SerializedName("responseMessage")
    public String errorMessage;

    @SerializedName("listOfAtmLocations")
    public ArrayList<LocationResult> locations;

    @SerializedName("totalSize")
    public int totalSize;

    @SerializedName("offset")
    public int offset;
}
