/*
 * Gson model pairing a message text with its isURLRequired flag.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

	@SerializedName("isURLRequired")
	public boolean urlRequired;

	@SerializedName("message")
	public String message;
}
