package app.core;

import java.util.Map;

/**
 * The headers sent with a URL request.
 */
interface Headers {
    Map<String, String> getHeaders();
}
