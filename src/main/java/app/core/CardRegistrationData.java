/*
 * Gson registration body pairing a card number with a device profile and a map of security
 * questions to answers, under the JSON keys set by the annotations.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CardRegistrationData {
	@SerializedName("securityQAMap")
	public HashMap<String, String> securityQaMap;
	@SerializedName("deviceProfile")
	public DeviceInfo deviceProfile;
	@SerializedName("cardNumber")
	public String cardNumber;

	/**
	 * The map and device profile are stored by reference, so later changes the caller makes to
	 * them show up in the serialized body.
	 */
	public CardRegistrationData(HashMap<String, String> securityQaMap, DeviceInfo deviceInfo,
	String cardNumber) {
		this.securityQaMap = securityQaMap;
		this.deviceProfile = deviceInfo;
		this.cardNumber = cardNumber;
	}
}
