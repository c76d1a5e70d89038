package app.core;

/**
 * Payment Credentials.
 */
public class PaymentCredentials {
	/**
	 * Each field maps to the key named in its FieldName, and the constructor stores the values
	 * exactly as passed.
	 */
	@FieldName(value = "cardNumber")
	public String cardNumber;

	@FieldName(value = "securityCode")
	public String securityCode;

	@FieldName(value = "socialSecurityNumber")
	public String socialSecurityNumber;

	public PaymentCredentials(String cardNumber, String securityCode, String socialSecurityNumber) {
		this.cardNumber = cardNumber;
		this.securityCode = securityCode;
		this.socialSecurityNumber = socialSecurityNumber;
	}
}
