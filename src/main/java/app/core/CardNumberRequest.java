package app.core;

/**
 * Card Number Request.
 */
public class CardNumberRequest {
	/**
	 * Single-field body mapped to the cardNumber key.
	 */
	@JsonField(value = "cardNumber")
	public String cardNumber;

	public CardNumberRequest(String cardNumber) {
		this.cardNumber = cardNumber;
	}
}
