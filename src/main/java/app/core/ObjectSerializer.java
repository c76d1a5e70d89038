package app.core;

/**
 * Turns a request body into the bytes sent, and names their content type.
 */
public interface ObjectSerializer {
    byte[] serialize(Object obj);

    String getContentType();
}
