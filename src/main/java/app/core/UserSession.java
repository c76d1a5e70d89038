/*
 * Process-wide session singleton. getInstance creates it on first use with an empty account and
 * settings, and opens the private preferences, which are held in a static field. Setters for
 * wallet id, upgrade message and URL, wallet status, salt and algorithm update the field and
 * commit it to preferences. The inactivity timer, search location, wallet status and public key
 * are read from preferences when the field is unset. clearUserInfo drops the singleton so the next
 * getInstance builds a new one, and clearAllData also wipes the preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.internal.Primitives;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;

public final class UserSession {
    private static UserSession instance;
    public ContentDescriptor userProfile;
    public String walletId;
    public ProfileData account;
    public UserSettings settings;
    public String clientId;
    public String pendingAction;
    public String upgradeMessage;
    public String upgradeUrl;
    public String walletStatus;
    public DashboardInfo userInfo;
    public LatLng lastLocation;
    public String lastMessage;
    public byte[] secretKey;
    public int loginCount;
    public String salt;
    public String algorithm;
    public CertificateConfig publicKey;
    /**
     * Static and reassigned whenever a new instance is created; the setters need getInstance to
     * have run first, or prefs is null.
     */
    public static SharedPreferences prefs;

    private UserSession() {
    }
    /**
     * Not synchronized; the shared context holder must already have a context, or opening
     * preferences fails.
     */
    public static UserSession getInstance() {
        if(instance==null){
            instance = new UserSession();
            instance.account = new ProfileData();
            instance.settings = new UserSettings();
            Context ctx= DirectExpressCleaner.getInstance().context;
            DirectExpressCleaner.getInstance();
            prefs =ctx.getSharedPreferences(
                    "Direct Express",
                    Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * Stores a new object built from the four fields, so replacing the argument later does not
     * change the session.
     */
    public final void setUserProfile(ContentDescriptor userProfile) {
        if(userProfile!=null){
            this.userProfile = new ContentDescriptor(userProfile.contentId,userProfile.contentUrl, userProfile.contentBody, userProfile.contentVersion);
        }
        else{
            this.userProfile = null;
        }
    }

    /**
     * Copies each entry into a new list; null clears the list, after which getCardIds and
     * getCardNumber return null.
     */
    public final void setCards(ArrayList<AccountEntry> cards) {
        if(cards!=null){
            account.accounts = new ArrayList<AccountEntry>();
            for (AccountEntry acc : cards) {
                account.accounts.add(new AccountEntry(acc.name,
                        acc.id, acc.code, acc.value));
            }
        }
        else{
            account.accounts = null;
        }
    }

    public final ArrayList<String> getCardIds() {
        ArrayList<String> cardsIds = null;
        if (account.accounts != null) {
            cardsIds = new ArrayList<String>();
            for (AccountEntry en : account.accounts) {
                // Collects each entry's name, the same field that getCardNumber compares against a
                // card id.
                cardsIds.add(en.name);
            }
        }
        return cardsIds;
    }

    public final void setWalletId(String walletId) {
        this.walletId = walletId;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WALLET_ID", this.walletId);
        editor.commit();
    }

    /**
     * @param upgradeMessage the upgradeMessage to set
     */
    public final void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UPGRADE_MESSGE", this.upgradeMessage);
        editor.commit();
    }

    /**
     * @param upgradeUrl the upgradeUrl to set
     */
    public final void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UPGRADE_URL", this.upgradeUrl);
        editor.commit();
    }

    /**
     * SmsActivationFragment writes ACTIVE here on error 13007, and isWalletActive reads it back.
     */
    public final void setWalletStatus(String walletStatus) {
        this.walletStatus = (walletStatus == null) ? null : walletStatus;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WALLET_STATUS", this.walletStatus);
        editor.commit();
    }

    /**
     * Replaces the whole account object and stores merged as enabled; accs must not be null,
     * because the copy loop iterates it.
     */
    public final void setAccount(String ssn, String email, boolean merged, ArrayList<AccountEntry> accs) {
        account = new ProfileData();
        account.mobileNumber = ssn;
        account.email = email;
        account.enabled = merged;
        account.accounts = new ArrayList<AccountEntry>();
        for (AccountEntry acc : accs) {
            account.accounts.add(new AccountEntry(acc.name, acc.id,
                    acc.code, acc.value));
        }
    }

    public final int getInactivityTimer() {
        
        // If the inactivity time value is set in memory,
        // fetch the value from the same
    	if(settings.inactivityTimer!=0) {
    		return settings.inactivityTimer;
    	}
        
        // Zero counts as unset, so a stored 0 is reread from preferences on every call; the
        // default is 3 when nothing is stored.
        settings.inactivityTimer= prefs.getInt("INACTIVITY_TIMER", 3);
    	return settings.inactivityTimer;
    }

    /**
     * @return the defaultSearchLocation
     */
    public final String getDefaultSearchLocation() {

        // If the search location is set in memory,
        // fetch the value from the same
        if(settings.defaultSearchLocation != null){
            // A value in memory is trimmed on return; a value read from preferences is returned
            // untrimmed, with New York as the default.
            return settings.defaultSearchLocation.trim();
        }
        else{
            DirectExpressCleaner.getInstance();
            settings.defaultSearchLocation= prefs.getString("DEFAULT_SEARCH_LOCATION",
                    "New York".trim());
            return settings.defaultSearchLocation;
        }
    }

    public final void clearUserInfo() {
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In memory user information clean up is started");
        // Nulls these fields and then the singleton itself; callers still holding this object see
        // account and settings as null, and the next getInstance builds a fresh one.
        account = null;
        settings = null;
        secretKey = null;
        userProfile = null;
        userInfo = null;
        publicKey=null;
        algorithm = null;
        instance = null;

        // Also deletes faq.html from the app files directory if it is present.
        File f=new File(DirectExpressCleaner.getInstance().context.getFilesDir(),"faq.html");
        if(f.exists()) f.delete();

        LogManager endLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLogManager.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In memory user information clean up completed");
    }

    /**
     * Clears the in-memory user information and all stored preferences.
     */
    public final void clearAllData(){
        //Clear user information from memory
        clearUserInfo();
        LogManager logManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        logManager.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In memory wallet information clean up is started");
        // prefs is static, so it still works after clearUserInfo has dropped the instance.
        SharedPreferences.Editor editor= prefs.edit();
        editor.clear();
        editor.commit();
        LogManager endLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLogManager.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In memory wallet information clean up completed");
    }

    /**
     * @return whether the wallet status is ACTIVE
     */
    public final boolean isWalletActive() {
        // Loads the status from preferences when unset and caches it; the condition repeats the
        // same fallback, then compares to ACTIVE case-sensitively. A null status gives false.
        this.walletStatus=(this.walletStatus!=null)? this.walletStatus:prefs.getString("WALLET_STATUS", null);
        if (this.walletStatus != null
                && (this.walletStatus = (this.walletStatus!=null)? this.walletStatus:prefs.getString("WALLET_STATUS", null))
                .equals("ACTIVE")) {
            return true;
        }
        return false;
    }

    public final String getCardNumber(String cardId) {
        if (account.accounts != null) {
            for (AccountEntry card : account.accounts) {
                // Matches names ignoring case and returns the value of the first matching entry.
                if (card.name.equalsIgnoreCase(cardId))
                    return card.value;
            }
        }
        return null;
    }

    /**
     * @param salt the salt to set
     */
    public final void setSalt(String salt) {
        this.salt = salt;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SALT", this.salt);
        editor.commit();
    }

    /**
     * @param algorithm the algorithm to set
     */
    public final void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ALGORITHM", this.algorithm);
        editor.commit();
    }


    /**
     * Returns the cached key, or else parses the PUBLIC_KEY preference JSON into CertificateConfig
     * with JsonConverter and caches it; it returns null when nothing is stored. Primitives.wrap
     * leaves a non-primitive class unchanged, so the cast only checks the type.
     */
    public final CertificateConfig getPublicKey() {
        if(this.publicKey!=null){
            return this.publicKey;
        }
        else{
            String publicKeyString=prefs.getString("PUBLIC_KEY", null);
            if(publicKeyString!=null ){
                JsonConverter converter = new JsonConverter();
                Object cert = publicKeyString == null ? null : converter.fromJson(new StringReader(publicKeyString), CertificateConfig.class);
                this.publicKey=(CertificateConfig)Primitives.wrap(CertificateConfig.class).cast(cert);
                return this.publicKey;
            }
            else{
                return null;
            }
        }
    }

}
