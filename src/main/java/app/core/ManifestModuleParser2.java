/*
 * Reads the application's manifest meta-data and creates one instance, through its no-argument
 * constructor, of each class whose key maps to the marker value. The instances are returned in the
 * order the Bundle's keys are visited.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the image loader modules that the manifest names: meta-data entries whose value is
 * "ImageLoaderModule" and whose name is the module's class.
 */
final class ManifestModuleParser2 {
    private static final String MODULE_VALUE = "ImageLoaderModule";
    private final Context context;

    ManifestModuleParser2(Context context) {
        this.context = context;
    }

    List<ManifestModule> parse() {
        List<ManifestModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data yields an empty list.
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // Calling equals on the constant also handles values that are null or not
                    // strings.
                    if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                        // A missing class or constructor becomes a RuntimeException below. A class
                        // that does not implement ManifestModule fails the cast with an uncaught
                        // ClassCastException.
                        modules.add((ManifestModule) Class.forName(key).newInstance());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse modules", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate module", e);
        }
        return modules;
    }
}
