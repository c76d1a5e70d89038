package app.core;

import java.util.HashMap;

import app.core.bF;

/**
 * Stores the JSON parameter structure of the sign-up server call.
 */

public class SignUpRequest {

    /**
     * The key strings repeat the field names, except that mobileNumber is filled from the
     * constructor's mobileNo parameter.
     */
    @bF(ॱ = "cardNumber")
    public String cardNumber;
    @bF(ॱ = "securityCode")
    public String securityCode;
    @bF(ॱ = "socialSecurityNumber")
    public String socialSecurityNumber;
    @bF(ॱ = "mobileNumber")
    public String mobileNumber;
    @bF(ॱ = "emailId")
    public String emailId;
    @bF(ॱ = "password")
    public String password;
    @bF(ॱ = "confirmPassword")
    public String confirmPassword;
    /**
     * Unlike the other fields, this one is package-private.
     */
    @bF(ॱ = "securityQAMap")
    HashMap<String, String> securityQAMap;
    @bF(ॱ = "termsAndConditionsId")
    public String termsAndConditionsId;
    @bF(ॱ = "deviceProfile")
    public DeviceInfo deviceProfile;
    @bF(ॱ = "isEmailMeOptionSelected")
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
