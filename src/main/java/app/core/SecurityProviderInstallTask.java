/*
 * Reports the outcome of the security provider update from the Play services availability of the
 * app context. A status of 0 calls onSecurityProvidersInstalled, and any other status is passed to
 * onSecurityProviderInstallFailed as its error code.
 */
package app.core;

/**
 * Runs the security provider update on the main thread and reports to the listener.
 */
final class SecurityProviderInstallTask implements Runnable {
    private final DirectExpressService service;
    private final SecurityProviderInstaller.InstallListener listener;

    SecurityProviderInstallTask(DirectExpressService service, SecurityProviderInstaller.InstallListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        int status = PlayServicesAvailability.getInstance().getAvailability(DirectExpressCleaner.getInstance().context);
        if (status == 0) {
            listener.onSecurityProvidersInstalled();
        } else {
            listener.onSecurityProviderInstallFailed(status);
        }
    }
}
