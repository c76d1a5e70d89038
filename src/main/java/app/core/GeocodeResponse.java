package app.core;

import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonArray;

/**
 * Reply of the address geocoding call; only its "results" array is read (as JSON).
 */
public class GeocodeResponse {
    @SerializedName("results")
    public JsonArray results;
}
