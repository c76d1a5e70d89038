package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import com.google.android.gms.location.internal.LocationServiceHost;

/**
 * Stands up the Play services stand-in host for a Robolectric test: the Play services app is
 * installed (so the client finds it available), its location service answers the client's bind
 * and reports the given location. The map service needs nothing more (MapsCreatorLoader finds it).
 */
public final class GmsTestHost {
    private GmsTestHost() {
    }

    public static LocationServiceHost install(Context context, double latitude, double longitude) {
        System.setProperty("stub.location", latitude + "," + longitude);
        PackageInfo info = new PackageInfo();
        info.packageName = ServiceConnector.SERVICE_PACKAGE;
        info.versionCode = PlayServicesUtil.VERSION_CODE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(info);
        LocationServiceHost host = new LocationServiceHost();
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindService(
                new ComponentName(ServiceConnector.SERVICE_PACKAGE, LocationServiceHost.class.getName()), host);
        return host;
    }
}
