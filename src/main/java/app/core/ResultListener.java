package app.core;

/** Receives the result of an API call. */
public interface ResultListener<R extends StatusResult> {
    void setResult(R result);
}
