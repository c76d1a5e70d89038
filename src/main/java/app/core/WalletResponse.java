/*
 * Gson fills these public fields from the JSON reply of an already-registered check, each bound by
 * @SerializedName to the key of the same name.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the already-registered (existing user) registration.
 */
public class WalletResponse {
    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("walletId")
    public String walletId;

    @SerializedName("walletStatus")
    public String walletStatus;

    @SerializedName("securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestionsAndCodeList;

    @SerializedName("mobilePinDetails")
    public PinDetails mobilePinDetails;

    /**
     * Stays false if the reply omits the key.
     */
    @SerializedName("isReset")
    public boolean isReset;
}
