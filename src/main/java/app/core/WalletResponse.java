package app.core;

import java.util.ArrayList;

/**
 * Reply of the already-registered (existing user) registration.
 */
public class WalletResponse {
    @JsonField(name = "responseCode")
    public int responseCode;

    @JsonField(name = "responseMessage")
    public String responseMessage;

    @JsonField(name = "walletId")
    public String walletId;

    @JsonField(name = "walletStatus")
    public String walletStatus;

    @JsonField(name = "securityQuestionsAndCodeList")
    public ArrayList<AccountEntry> securityQuestionsAndCodeList;

    @JsonField(name = "mobilePinDetails")
    public PinDetails mobilePinDetails;

    @JsonField(name = "isReset")
    public boolean isReset;
}
