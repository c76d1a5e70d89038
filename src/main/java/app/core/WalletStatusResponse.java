package app.core;

/**
 * Class used to convert server response into local objects
 */
public class WalletStatusResponse
{
    /**
     * Each field is filled from the JSON key named in its annotation, so renaming a field does not
     * change the key.
     */
    @JsonKey(value = "responseMessage")
    public String responseMessage;

    @JsonKey(value = "walletId")
    public String walletId;

    @JsonKey(value = "mobilePinDetails")
    public PinDetails mobilePinDetails;

    @JsonKey(value = "walletStatus")
    public String walletStatus;

    @JsonKey(value = "responseCode")
    public int responseCode;
}
