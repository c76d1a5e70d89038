package app.core;

/**
 * Receives start and completion notifications for jobs, keyed by JobKey.
 */
public interface ResponseListener {
    public void onRequestCompleted(JobKey request, JobResult response);
    public void onRequestStarted(EngineJob job, JobKey request);
}
