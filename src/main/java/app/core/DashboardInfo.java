/*
 * Gson model carrying a dashboard URL and two hashed identifiers. The no-arg constructor lets an
 * instance be created empty, either by Gson or by code that sets the fields afterwards.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class DashboardInfo {

    @SerializedName("dashboardURL")
    public String dashboardURL;

    @SerializedName("hashedPayperksId")
    public String hashedPayperksId;

    @SerializedName("hashedXeroxPersonId")
    public String hashedXeroxPersonId;

    public DashboardInfo(String dashboardURL, String hashedPayperksId, String hashedXeroxPersonId) {
        this.dashboardURL = dashboardURL;
        this.hashedPayperksId = hashedPayperksId;
        this.hashedXeroxPersonId = hashedXeroxPersonId;
    }

    public DashboardInfo() { }
}
