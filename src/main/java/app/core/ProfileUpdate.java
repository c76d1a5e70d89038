package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the profile update call: contact details, whether the alerts take them too, every
 * security question with its answer and selection, and the app version.
 */
public class ProfileUpdate {
    @SerializedName("mobileNumber")
    public String mobileNumber;

    @SerializedName("emailId")
    public String emailId;

    @SerializedName("updateInAlert")
    public boolean updateInAlert;

    @SerializedName("securityQnA")
    public ArrayList<FaqItem> securityQnA;

    @SerializedName("applicationVersion")
    public String applicationVersion;

    public ProfileUpdate(String mobileNumber, String emailId, boolean updateInAlert, ArrayList<FaqItem> securityQnA,
            String applicationVersion) {
        this.mobileNumber = mobileNumber;
        this.emailId = emailId;
        this.updateInAlert = updateInAlert;
        this.securityQnA = securityQnA;
        this.applicationVersion = applicationVersion;
    }
}
