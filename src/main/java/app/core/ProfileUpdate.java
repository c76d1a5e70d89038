package app.core;

import java.util.ArrayList;

/**
 * Body of the profile update call: contact details, whether the alerts take them too, every
 * security question with its answer and selection, and the app version.
 */
public class ProfileUpdate {
    @JsonField(name = "mobileNumber")
    public String mobileNumber;

    @JsonField(name = "emailId")
    public String emailId;

    @JsonField(name = "updateInAlert")
    public boolean updateInAlert;

    @JsonField(name = "securityQnA")
    public ArrayList<FaqItem> securityQnA;

    @JsonField(name = "applicationVersion")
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
