package app.core;

/**
 * Reply of the card update calls (existing user card update, forgot-passcode card check).
 */
public class RegisterCardResponse {
    @JsonField(name = "responseCode")
    public int responseCode;

    @JsonField(name = "responseMessage")
    public String responseMessage;

    @JsonField(name = "walletId")
    public String walletId;

    @JsonField(name = "walletStatus")
    public String walletStatus;

    @JsonField(name = "upgradeUrl")
    public String upgradeUrl;

    @JsonField(name = "settings")
    public PinDetails settings;

    @JsonField(name = "unregister")
    public boolean unregister;
}
