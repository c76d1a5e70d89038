package app.core;

/** Finds the LocationClient of an ApiClient, and is the base of the location calls. */
final class LocationApiHelper {
    static final ServiceApi.ClientKey<LocationClient> CLIENT_KEY = new ServiceApi.ClientKey<>();

    private LocationApiHelper() {
    }

    static LocationClient getClient(ApiClient2 apiClient) {
        if (apiClient == null) {
            throw new IllegalArgumentException("An ApiClient is required.");
        }
        return apiClient.getClient(CLIENT_KEY);
    }

    abstract static class BaseCall<R extends StatusResult> extends ApiMethods.ApiCall<R, LocationClient> {
        BaseCall(ApiClient2 apiClient) {
            super(CLIENT_KEY, apiClient);
        }
    }
}
