/*
 * Condition that reports the wrapped ApiClient as available only when its connection exists and
 * reports itself connected; a null connection counts as unavailable.
 */
package app.core;

final class ClientAvailabilityCheck implements ClientMonitor.Condition {
    final ApiClient client;

    @Override
    public final boolean isAvailable() {
        ApiClient apiClient = client;
        if (apiClient.connection == null || !apiClient.connection.isConnected()) {
            return false;
        }
        return true;
    }

    ClientAvailabilityCheck(ApiClient apiClient) {
        client = apiClient;
    }
}
