package app.core;

import android.content.Context;

/** Loads the map service's MapsCreator from the Play services app. */
final class MapsCreatorLoader {
    /** The Play services app's class that creates the map service. */
    static final String CREATOR_CLASS = "com.google.android.gms.maps.internal.MapsCreatorService";

    private static MapsCreator creator;

    private MapsCreatorLoader() {
    }

    /** Throws the availability code when the Play services app can't serve maps. */
    static synchronized MapsCreator load(Context context) throws ErrorCodeException {
        if (creator != null) {
            return creator;
        }
        int status = PlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (status != 0) {
            throw new ErrorCodeException(status);
        }
        try {
            creator = (MapsCreator) Class.forName(CREATOR_CLASS).newInstance();
            return creator;
        } catch (ReflectiveOperationException | ClassCastException e) {
            // 1: the map service is missing
            throw new ErrorCodeException(1);
        }
    }
}
