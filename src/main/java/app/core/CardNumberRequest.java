/*
 * Gson request body that serializes a single card number under the JSON key cardNumber.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * Card Number Request.
 */
public class CardNumberRequest {
	@SerializedName("cardNumber")
	public String cardNumber;

	public CardNumberRequest(String cardNumber) {
		this.cardNumber = cardNumber;
	}
}
