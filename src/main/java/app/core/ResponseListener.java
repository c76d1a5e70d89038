/*
 * Callbacks telling a listener when an engine job starts for a key and when it completes.
 */
package app.core;

public interface ResponseListener {
    public void onRequestCompleted(EngineKey request, EngineResource response);
    public void onRequestStarted(EngineJob job, EngineKey request);
}
