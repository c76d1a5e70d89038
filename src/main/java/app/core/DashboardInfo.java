package app.core;

/**
 * Dashboard link and two hashed ids, bound by their JSON keys.
 */
public class DashboardInfo {

    @JsonField(name = "dashboardURL")
    public String dashboardURL;

    @JsonField(name = "hashedPayperksId")
    public String hashedPayperksId;

    @JsonField(name = "hashedXeroxPersonId")
    public String hashedXeroxPersonId;

    public DashboardInfo(String dashboardURL, String hashedPayperksId, String hashedXeroxPersonId) {
        this.dashboardURL = dashboardURL;
        this.hashedPayperksId = hashedPayperksId;
        this.hashedXeroxPersonId = hashedXeroxPersonId;
    }

    /**
     * Leaves all three fields null.
     */
    public DashboardInfo() { }
}
