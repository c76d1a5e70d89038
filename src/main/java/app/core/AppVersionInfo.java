/*
 * Holds one application version string, which Gson reads from and writes to the JSON key
 * "applicationVersion".
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {
    @SerializedName("applicationVersion")
    public String applicationVersion;

    public AppVersionInfo(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }
}
