package app.core;

/**
 * Payment Credentials.
 */
public class PaymentCredentials {
	/**
	 * Each field maps to the key named in its FieldName, and the constructor stores the values
	 * exactly as passed.
	 */
	@JsonField(value = "cardNumber")
	public String cardNumber;

	@JsonField(value = "securityCode")
	public String securityCode;

	@JsonField(value = "socialSecurityNumber")
	public String socialSecurityNumber;

	public PaymentCredentials(String cardNumber, String securityCode, String socialSecurityNumber) {
		this.cardNumber = cardNumber;
		this.securityCode = securityCode;
		this.socialSecurityNumber = socialSecurityNumber;
	}
}
