/*
 * Factory that builds a LocationClient under the name "locationServices", passing on the context,
 * looper, scoped request and both connection handlers.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class LocationClientFactory extends ServiceApi.ClientFactory {
    LocationClientFactory() {
    }

    @Override
    public final ServiceApi.Client createClient(Context context, Looper looper, ScopedRequest scopedRequest, Object obj, ApiClient2.ConnectionCallbacks connectionCallbacks, ApiClient2.ConnectionFailureHandler connectionFailureHandler) {
        return new LocationClient(context, looper, connectionCallbacks, connectionFailureHandler, "locationServices", scopedRequest);
    }
}
