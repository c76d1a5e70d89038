package app.core;

/**
 * Each field maps to the response key named in its annotation. An unset responseCode stays 0.
 */
public class WalletStatusResponse2 {

    @ResponseField( name = "responseCode" )
    public int responseCode;

    @ResponseField( name = "responseMessage" )
    public String responseMessage;

    @ResponseField( name = "walletId" )
    public String walletId;

    @ResponseField( name = "walletStatus" )
    public String walletStatus;
}
