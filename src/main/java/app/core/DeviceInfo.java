package app.core;

public class DeviceInfo {
    @JsonField(name = "imei")
    public String imei;
    @JsonField(name = "modelName")
    public String model;
    @JsonField(name = "modelNumber")
    public String modelNo;
    @JsonField(name = "oem")
    public String oem;
    @JsonField(name = "osPlatform")
    public String osPlatform = "Android";
    @JsonField(name = "osVersion")
    public String osVersion;
    @JsonField(name = "screenHeight")
    public String screenHeight;
    @JsonField(name = "screenWidth")
    public String screenWidth;
    /** The device profile's id, sent as deviceProfileId beside the body. */
    public transient String id;
}
