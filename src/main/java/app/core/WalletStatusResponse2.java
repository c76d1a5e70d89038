/*
 * Gson-mapped wallet status reply; each SerializedName fixes the JSON key, and responseCode stays
 * 0 if that key is absent.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class WalletStatusResponse2 {

    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("walletId")
    public String walletId;

    @SerializedName("walletStatus")
    public String walletStatus;
}
