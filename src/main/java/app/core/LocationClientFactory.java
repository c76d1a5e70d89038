package app.core;

import android.content.Context;
import android.os.Looper;

final class LocationClientFactory extends ServiceApi.ClientFactory {
    LocationClientFactory() {
    }

    @Override
    public final CryptoUtils createClient(Context context, Looper looper, ScopedRequest scopedRequest, Object obj, ServiceClient.ConnectionCallbacks connectionCallbacks, ServiceClient.ConnectionFailureHandler connectionFailureHandler) {
        return new LocationServiceClient(context, looper, connectionCallbacks, connectionFailureHandler, "locationServices", scopedRequest);
    }
}
