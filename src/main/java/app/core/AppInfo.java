package app.core;

/**
 * Sent as JSON using the keys applicationVersion and osPlatform.
 */
public class AppInfo {

    @JsonField(value = "applicationVersion")
    public String applicationVersion;
    @JsonField(value = "osPlatform")
    public String osPlatform;

    public AppInfo(String applicationVersion, String osPlatform) {
        this.applicationVersion = applicationVersion;
        this.osPlatform = osPlatform;
    }
}
