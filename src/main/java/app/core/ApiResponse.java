/*
 * Gson model for a service reply, made of a numeric responseCode and a text responseMessage.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("responseCode")
    public int code;
    @SerializedName("responseMessage")
    public String message;
}
