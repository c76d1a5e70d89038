package app.core;

/**
 * A target that a request loads a resource into; it keeps its current request.
 */
public abstract class ResourceTarget<Z> extends EventSink<Z> {
    public Request request;

    public abstract void onResourceReady(Object resource);

    @Override
    public void handle(Object resource) {
        onResourceReady(resource);
    }

    @Override
    public void attach(Request request) {
        this.request = request;
        this.target = request;
    }
}
