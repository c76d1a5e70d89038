package app.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

/** The intents that resolve a Play services error. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** The store page of the package, to install or update it; the tag says where it came from. */
    public static Intent createTaggedIntent(String packageName, String tag) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(tag)) {
            uri.appendQueryParameter("referrer", tag);
        }
        return new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The device's settings. */
    public static Intent createDefaultIntent() {
        return new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The settings page of the package, to enable it. */
    public static Intent createPackageIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }
}
