package app.core;

/**
 * Security provider update run before requests on old platforms (Jelly Bean and older), whose
 * bundled TLS is outdated: the provider comes with Play services, so the update succeeds when they
 * are available and fails with their status code otherwise.
 */
public final class SecurityProviderInstaller {
    private SecurityProviderInstaller() {
    }

    public interface InstallListener {
        void onSecurityProvidersInstalled();

        void onSecurityProviderInstallFailed(int errorCode);
    }
}
