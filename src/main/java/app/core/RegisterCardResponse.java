package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the card update calls (existing user card update, forgot-passcode card check).
 */
public class RegisterCardResponse {
    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("walletId")
    public String walletId;

    @SerializedName("walletStatus")
    public String walletStatus;

    @SerializedName("upgradeUrl")
    public String upgradeUrl;

    @SerializedName("settings")
    public PinDetails settings;

    @SerializedName("unregister")
    public boolean unregister;
}
