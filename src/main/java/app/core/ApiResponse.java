package app.core;

/**
 * Common response envelope whose fields map to the JSON keys responseCode and responseMessage.
 */
public class ApiResponse {
    @JsonKey(name = "responseCode")
    public int code;
    @JsonKey(name = "responseMessage")
    public String message;
}
