package app.core;

/**
 * The outcome of a request's transport step, handed to the service's deliver.
 */
public final class ServiceResponse {
    public final Object data;

    public ServiceResponse(Object data) {
        this.data = data;
    }
}
