/*
 * Gson maps each field to the JSON key named in its annotation, so Java names can change without
 * changing the request body. The constructor is the only place values are set, though every field
 * except the map stays public and writable.
 */
package app.core;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

/**
 * Stores the JSON parameter structure of the sign-up server call.
 */

public class SignUpRequest {

    @SerializedName("cardNumber")
    public String cardNumber;
    @SerializedName("securityCode")
    public String securityCode;
    @SerializedName("socialSecurityNumber")
    public String socialSecurityNumber;
    @SerializedName("mobileNumber")
    public String mobileNumber;
    @SerializedName("emailId")
    public String emailId;
    @SerializedName("password")
    public String password;
    @SerializedName("confirmPassword")
    public String confirmPassword;
    /**
     * Package-private, unlike the other fields, but Gson serializes it regardless of access.
     */
    @SerializedName("securityQAMap")
    HashMap<String, String> securityQAMap;
    @SerializedName("termsAndConditionsId")
    public String termsAndConditionsId;
    /**
     * Serialized as a nested JSON object built from DeviceInfo's own fields.
     */
    @SerializedName("deviceProfile")
    public DeviceInfo deviceProfile;
    /**
     * A primitive, so it is always written as true or false, never omitted like a null string.
     */
    @SerializedName("isEmailMeOptionSelected")
    public boolean isEmailMeOptionSelected;

    /**
     * The ParamsMap argument is stored in a HashMap field, so it must be a HashMap subtype. The
     * mobileNo argument ends up under the JSON key "mobileNumber". Gson drops null string fields
     * by default unless configured to serialize nulls.
     */
    public SignUpRequest(String cardNumber, String securityCode, String socialSecurityNumber
            ,String mobileNo, String emailId, String password, String confirmPassword, ParamsMap
            securityQAMap, String termsAndConditionsId, DeviceInfo deviceProfile, boolean
            isEmailMeOptionSelected) {

        this.cardNumber = cardNumber;
        this.securityCode = securityCode;
        this.socialSecurityNumber = socialSecurityNumber;
        this.mobileNumber = mobileNo;
        this.emailId = emailId;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.securityQAMap = securityQAMap;
        this.termsAndConditionsId = termsAndConditionsId;
        this.deviceProfile = deviceProfile;
        this.isEmailMeOptionSelected = isEmailMeOptionSelected;

    }

}
