package app.core;

import java.util.HashMap;

import app.core.JsonField;

/**
 * Stores the JSON parameter structure of the sign-up server call.
 */

public class SignUpRequest {

    /**
     * The key strings repeat the field names, except that mobileNumber is filled from the
     * constructor's mobileNo parameter.
     */
    @JsonField(name = "cardNumber")
    public String cardNumber;
    @JsonField(name = "securityCode")
    public String securityCode;
    @JsonField(name = "socialSecurityNumber")
    public String socialSecurityNumber;
    @JsonField(name = "mobileNumber")
    public String mobileNumber;
    @JsonField(name = "emailId")
    public String emailId;
    @JsonField(name = "password")
    public String password;
    @JsonField(name = "confirmPassword")
    public String confirmPassword;
    /**
     * Unlike the other fields, this one is package-private.
     */
    @JsonField(name = "securityQAMap")
    HashMap<String, String> securityQAMap;
    @JsonField(name = "termsAndConditionsId")
    public String termsAndConditionsId;
    @JsonField(name = "deviceProfile")
    public DeviceInfo deviceProfile;
    @JsonField(name = "isEmailMeOptionSelected")
    public boolean isEmailMeOptionSelected;

    public SignUpRequest(String cardNumber, String securityCode, String socialSecurityNumber
            ,String mobileNo, String emailId, String password, String confirmPassword, ParamsMap
            securityQAMap, String termsAndConditionsId, DeviceInfo deviceProfile, boolean
            isEmailMeOptionSelected) {

        this.cardNumber = cardNumber;
        this.securityCode = securityCode;
        this.socialSecurityNumber = socialSecurityNumber;
        this.mobileNumber = mobileNo;
        this.emailId = emailId;
        // The two passwords are not compared here. Both are stored exactly as given.
        this.password = password;
        this.confirmPassword = confirmPassword;
        // The caller's map is kept by reference, so later edits to it appear in this request.
        this.securityQAMap = securityQAMap;
        this.termsAndConditionsId = termsAndConditionsId;
        this.deviceProfile = deviceProfile;
        this.isEmailMeOptionSelected = isEmailMeOptionSelected;

    }

}
