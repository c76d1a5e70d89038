/*
 * Gson request body that carries a card number, security code and social security number under
 * fixed JSON keys. The constructor stores all three exactly as given.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Payment Credentials.
 */
public class PaymentCredentials {
	@SerializedName("cardNumber")
	public String cardNumber;

	@SerializedName("securityCode")
	public String securityCode;

	@SerializedName("socialSecurityNumber")
	public String socialSecurityNumber;

	/**
	 * No value is checked or trimmed; a null argument leaves that field null.
	 */
	public PaymentCredentials(String cardNumber, String securityCode, String socialSecurityNumber) {
		this.cardNumber = cardNumber;
		this.securityCode = securityCode;
		this.socialSecurityNumber = socialSecurityNumber;
	}
}
