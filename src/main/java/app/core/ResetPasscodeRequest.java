/*
 * Request body for a passcode reset, serialized by Gson under the SerializedName keys: the new
 * password and its confirmation, the security question-to-answer map and the device profile.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class ResetPasscodeRequest
{
    /**
     * The SerializedName values are the keys sent on the wire.
     */
    @SerializedName("password")
    public String         password;
    @SerializedName("confirmPassword")
    public String         confirmPassword;
    /**
     * Package-private, unlike the other fields; Gson serializes it all the same.
     */
    @SerializedName("securityQAMap")
    HashMap<String,String> securityQAMap;
    @SerializedName("deviceProfile")
    public DeviceInfo     deviceProfile;

    /**
     * The SecurityQAMap argument is stored directly in the HashMap field, since it is a HashMap
     * subclass.
     */
    public ResetPasscodeRequest(String password, String confirmPassword, SecurityQAMap map, DeviceInfo deviceProfile)
    {
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.securityQAMap = map;
        this.deviceProfile = deviceProfile;
    }
}
