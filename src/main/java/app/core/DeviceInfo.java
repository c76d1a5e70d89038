package app.core;

public class DeviceInfo {
    @Field(name = "imei")
    public String imei;
    @Field(name = "modelName")
    public String model;
    @Field(name = "modelNumber")
    public String modelNo;
    @Field(name = "oem")
    public String oem;
    @Field(name = "osPlatform")
    public String osPlatform = "Android";
    @Field(name = "osVersion")
    public String osVersion;
    @Field(name = "screenHeight")
    public String screenHeight;
    @Field(name = "screenWidth")
    public String screenWidth;
}
