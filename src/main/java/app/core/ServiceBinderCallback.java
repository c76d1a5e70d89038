/*
 * Exposes a ServiceConnector through the ServiceHolder interface. getService casts the connected
 * service to ServiceProxy and may throw DeadObjectException, release unbinds, and checkConnected
 * delegates directly.
 */
package app.core;

import android.os.DeadObjectException;

final class ServiceBinderCallback implements ServiceHolder<ServiceProxy> {
    final ServiceConnector service;

    ServiceBinderCallback(ServiceConnector service) {
        this.service = service;
    }

    public final ServiceProxy getService() throws DeadObjectException {
        return (ServiceProxy) this.service.getConnectedService();
    }

    public final void release() {
        ServiceConnector.unbind(this.service);
    }

    public final void checkConnected() {
        this.service.checkConnected();
    }
}
