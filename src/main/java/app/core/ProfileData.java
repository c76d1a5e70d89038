package app.core;

import java.util.ArrayList;

/**
 * The signed-in user's profile as held in UserSession: contact details, the alert opt-in and the
 * security question entries.
 */
public final class ProfileData {
    public String mobileNumber;
    public String email;
    public boolean enabled;
    public ArrayList<AccountEntry> accounts;
    public String faqUrl;
}
