/*
 * Mutable holder of a status code, body text, header map and payload object.
 */
package app.core;

import java.util.HashMap;

public final class HttpResponse {
    public String body;
    public HashMap<String, String> headers;
    public Object payload;
    public int statusCode;
}
