package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Package checks for ConnectionTracker. */
final class PackageStateChecker {
    private PackageStateChecker() {
    }

    /** Whether the installed package is stopped (a package that is not installed is not). */
    static boolean isPackageStopped(Context context, String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
