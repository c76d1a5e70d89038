package app.core;

/**
 * Each field maps to the response key named in its annotation. An unset responseCode stays 0.
 */
public class WalletStatusResponse2 {

    @JsonField( name = "responseCode" )
    public int responseCode;

    @JsonField( name = "responseMessage" )
    public String responseMessage;

    @JsonField( name = "walletId" )
    public String walletId;

    @JsonField( name = "walletStatus" )
    public String walletStatus;
}
