package app.core;

import java.util.ArrayList;

/**
 * Reply of the ATM search: one page of locations, the number found past it and the offset after
 * this page.
 */
public class LocationSearchResponse {
    @JsonField(name = "responseCode")
    public int errorCode;

    @JsonField(name = "responseMessage")
    public String errorMessage;

    @JsonField(name = "listOfAtmLocations")
    public ArrayList<LocationResult> locations;

    @JsonField(name = "totalSize")
    public int totalSize;

    @JsonField(name = "offset")
    public int offset;
}
