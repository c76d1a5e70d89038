/*
 * Gson model of a carrier's id and domain; the constructor takes the id first.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class CarrierInfo {

    /**
     * The JSON key is spelled carrierDomaine and must match the JSON exactly.
     */
    @SerializedName("carrierDomaine")
    public String carrierDomain;

    @SerializedName("carrierId")
    public String carrierId;


    public CarrierInfo() {
    }

    public CarrierInfo(String carrierId, String carrierDomain) {
        this.carrierId = carrierId;
        this.carrierDomain = carrierDomain;
    }
}
