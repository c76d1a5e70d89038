package app.core;

/**
 * Carrier id and domain, bound by JSON keys.
 */
public class CarrierInfo {

    /**
     * The JSON key differs from the field name. The key, not the field, must match the payload.
     */
    @JsonField(name = "carrierDomaine")
    public String carrierDomain;

    @JsonField(name = "carrierId")
    public String carrierId;


    public CarrierInfo() {
    }

    public CarrierInfo(String carrierId, String carrierDomain) {
        this.carrierId = carrierId;
        this.carrierDomain = carrierDomain;
    }
}
