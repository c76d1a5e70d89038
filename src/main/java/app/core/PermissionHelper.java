package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Actions that follow a runtime permission answer: placing a call, telling the user that the
 * permission was denied, opening the app's settings page and closing the activity.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * Places the call; the caller has checked the CALL_PHONE permission.
     */
    public static void callPhone(Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static void showPermissionDenied(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.call_permission_denied)
                .setPositiveButton(android.R.string.ok, new DismissOnClickListener(activity))
                .show();
    }

    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
