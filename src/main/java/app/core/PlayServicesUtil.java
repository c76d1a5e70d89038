package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/** Whether the Play services app is there to serve the client, read from the package manager. */
public final class PlayServicesUtil {
    /** The lowest version of the Play services app that this client works with. */
    public static final int VERSION_CODE = 1;

    private PlayServicesUtil() {
    }

    /**
     * 0 when the Play services app is installed, enabled and recent enough; else 1 (missing),
     * 2 (update required) or 3 (disabled).
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(ServiceConnector.SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.versionCode < VERSION_CODE) {
            return 2;
        }
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }

    public static void validateContext(Context context) {
        if (context == null) {
            throw new NullPointerException("null reference");
        }
    }

    /** An API of the Play services app is missing while the app itself is not usable. */
    public static boolean isApiMissing(Context context, String methodName) {
        return isGooglePlayServicesAvailable(context) != 0;
    }

    public static void ensureAvailable(Context context) throws ActionException, ErrorCodeException {
        int status = isGooglePlayServicesAvailable(context);
        if (status != 0) {
            Intent intent = PlayServicesAvailability.getInstance().createErrorIntent(context, status, "e");
            if (intent == null) {
                throw new ErrorCodeException(status);
            }
            throw new ActionException(status, "Play services not available", intent);
        }
    }

    /** Status 18, or a missing Play services app that the installer is installing now. */
    public static boolean isUpdating(Context context, int status) {
        if (status == 18) {
            return true;
        }
        if (status == 1) {
            for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (ServiceConnector.SERVICE_PACKAGE.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The codes the user can resolve: install (1), update (2), enable (3), wait for the update (18). */
    public static boolean isUserRecoverableError(int code) {
        return code == 1 || code == 2 || code == 3 || code == 18;
    }

    /** A dialog that tells of the error and, where it has one, offers its resolution. */
    public static Dialog getErrorDialog(int code, final Activity activity, final int requestCode) {
        final Intent intent = PlayServicesAvailability.getInstance().createErrorIntent(activity, code, "d");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.gms_error_text, String.valueOf(code)));
        if (intent == null) {
            return builder.setPositiveButton(android.R.string.ok, null).create();
        }
        return builder.setPositiveButton(R.string.gms_error_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.startActivityForResult(intent, requestCode);
            }
        }).create();
    }
}
