package app.core;

/**
 * JSON model whose isURLRequired key maps to urlRequired.
 */
public class MessageResponse {

	@JsonField(name = "isURLRequired")
	public boolean urlRequired;

	@JsonField(name = "message")
	public String message;
}
