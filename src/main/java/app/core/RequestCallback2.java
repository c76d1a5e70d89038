/*
 * Callback reporting either the resource a request loaded or the exception it failed with.
 */
package app.core;

public interface RequestCallback2 {
    public void onError(Exception onError);

    public void onResponse(Resource<?> response);
}
