/*
 * Mutable holder for a single value of any type.
 */
package app.core;

public final class ServiceRequest {
    public Object value;

    public ServiceRequest(Object obj) {
        this.value = obj;
    }
}
