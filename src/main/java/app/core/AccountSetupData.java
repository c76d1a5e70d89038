/*
 * Holds the device profile and the security question-to-answer map, which Gson serializes under
 * the names deviceProfile and securityQAMap.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AccountSetupData {
    @SerializedName("deviceProfile")
    public DeviceInfo deviceProfile;
    @SerializedName("securityQAMap")
    public HashMap<String, String> securityQaMap;

    /**
     * SecurityAnswers is stored directly in the HashMap field, so it must be a HashMap<String,
     * String> subtype.
     */
    public AccountSetupData(SecurityAnswers securityQaAndAnswers, DeviceInfo deviceInfo) {
        this.securityQaMap = securityQaAndAnswers;
        this.deviceProfile = deviceInfo;
    }
}
