package app.core;

import java.util.HashMap;

/**
 * Request body pairing the device profile with security question answers, under the keys
 * deviceProfile and securityQAMap.
 */
public class AccountSetupData {
    @JsonField(name = "deviceProfile")
    public DeviceInfo deviceProfile;
    @JsonField(name = "securityQAMap")
    public HashMap<String, String> securityQaMap;

    public AccountSetupData(SecurityAnswers securityQaAndAnswers, DeviceInfo deviceInfo) {
        this.securityQaMap = securityQaAndAnswers;
        this.deviceProfile = deviceInfo;
    }
}
