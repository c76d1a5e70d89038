package app.core;

import java.util.HashMap;

public class ResetPasscodeRequest
{
    /**
     * The JsonField values are the keys sent on the wire.
     */
    @JsonField(value = "password")
    public String         password;
    @JsonField(value = "confirmPassword")
    public String         confirmPassword;
    @JsonField(value = "securityQAMap")
    HashMap<String,String> securityQAMap;
    @JsonField(value = "deviceProfile")
    public DeviceInfo     deviceProfile;

    /**
     * The map is stored as its HashMap base type.
     */
    public ResetPasscodeRequest(String password, String confirmPassword, SecurityQAMap map, DeviceInfo deviceProfile)
    {
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.securityQAMap = map;
        this.deviceProfile = deviceProfile;
    }
}
