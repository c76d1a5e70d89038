/*
 * Gson data object for device details; each public field is written under the JSON name given in
 * its SerializedName annotation.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("imei")
    public String imei;
    @SerializedName("modelName")
    public String model;
    @SerializedName("modelNumber")
    public String modelNo;
    @SerializedName("oem")
    public String oem;
    @SerializedName("osPlatform")
    public String osPlatform = "Android";
    @SerializedName("osVersion")
    public String osVersion;
    @SerializedName("screenHeight")
    public String screenHeight;
    @SerializedName("screenWidth")
    public String screenWidth;
    /** The device profile's id, sent as deviceProfileId beside the body. */
    public transient String id;
}
