package app.core;

/**
 * Callback receiving a string result or a failure message.
 */
public interface StringResultCallback {
    /**
     * Called with the string result.
     */
    void onSuccess(String result);

    /**
     * Called with the error message.
     */
    void onFailure(String error);
}
