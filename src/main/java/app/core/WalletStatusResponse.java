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
    @JsonField(value = "responseMessage")
    public String responseMessage;

    @JsonField(value = "walletId")
    public String walletId;

    @JsonField(value = "mobilePinDetails")
    public PinDetails mobilePinDetails;

    @JsonField(value = "walletStatus")
    public String walletStatus;

    @JsonField(value = "responseCode")
    public int responseCode;
}
