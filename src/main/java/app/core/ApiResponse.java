package app.core;

/**
 * Common response envelope whose fields map to the JSON keys responseCode and responseMessage.
 */
public class ApiResponse {
    @JsonField(name = "responseCode")
    public int code;
    @JsonField(name = "responseMessage")
    public String message;
}
