/*
 * Gson mapping of the wallet status reply: wallet id, status, mobile PIN details, response message
 * and code; responseCode stays 0 when the JSON omits it.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Class used to convert server response into local objects
 */
public class WalletStatusResponse
{
    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("walletId")
    public String walletId;

    @SerializedName("mobilePinDetails")
    public PinDetails mobilePinDetails;

    @SerializedName("walletStatus")
    public String walletStatus;

    @SerializedName("responseCode")
    public int responseCode;
}
