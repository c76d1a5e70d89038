/*
 * Gson-serialized pair of application version and OS platform, written under the JSON keys
 * applicationVersion and osPlatform.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("applicationVersion")
    public String applicationVersion;
    @SerializedName("osPlatform")
    public String osPlatform;

    public AppInfo(String applicationVersion, String osPlatform) {
        this.applicationVersion = applicationVersion;
        this.osPlatform = osPlatform;
    }
}
