package app.core;

import java.util.HashMap;

/**
 * Card registration body, serialized as securityQAMap, deviceProfile and cardNumber.
 */
public class CardRegistrationData {
	@JsonField(value = "securityQAMap")
	public HashMap<String, String> securityQaMap;
	@JsonField(value = "deviceProfile")
	public DeviceInfo deviceProfile;
	@JsonField(value = "cardNumber")
	public String cardNumber;

	public CardRegistrationData(HashMap<String, String> securityQaMap, DeviceInfo deviceInfo,
	String cardNumber) {
		// SecurityQaMap is stored in a HashMap<String, String> field.
		this.securityQaMap = securityQaMap;
		this.deviceProfile = deviceInfo;
		this.cardNumber = cardNumber;
	}
}
