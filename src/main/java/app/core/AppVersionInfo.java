package app.core;

/**
 * Carries one value under the JSON key applicationVersion, as named in the annotation.
 */
public class AppVersionInfo {
    @JsonField(name = "applicationVersion")
    public String applicationVersion;

    public AppVersionInfo(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }
}
