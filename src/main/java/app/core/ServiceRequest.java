package app.core;

/**
 * Carries one arbitrary, publicly writable value.
 */
public final class ServiceRequest implements ContactService.ContactListener {
    public Object value;

    public ServiceRequest(Object obj) {
        this.value = obj;
    }
}
