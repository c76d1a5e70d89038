package app.core;

/**
 * Response with code, message and terms content, bound by their JSON keys.
 */
public class WalletResponse2{

    @JsonField(name = "responseCode")
    public int responseCode;

    @JsonField(name = "responseMessage")
    public String responseMessage;

    @JsonField(name = "termsAndConditions")
    public ContentDescriptor termsAndConditions;
}
