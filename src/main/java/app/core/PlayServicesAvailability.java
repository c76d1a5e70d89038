/*
 * Wraps PlayServicesUtil checks for Google Play services behind one shared instance and builds the
 * intents that let a user resolve an availability error. getAvailability turns an updating status
 * into 18. createErrorIntent maps an error code to an intent, and getErrorResolutionPendingIntent
 * wraps that intent in a PendingIntent. Tagged intents carry a string made from the SDK version
 * code, the caller's tag, the package name and the app version code.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PlayServicesAvailability
{
    public static final int SDK_VERSION_CODE;

    private static final PlayServicesAvailability
            instance = new PlayServicesAvailability();

    static
    {
        int versionCode = PlayServicesUtil.VERSION_CODE;
        // Copied once at class load; it is the prefix number in every notification tag.
        SDK_VERSION_CODE = versionCode;
    }

    /**
     * Package-private constructor; callers get the single instance that is created eagerly,
     * through getInstance.
     */
    PlayServicesAvailability() { }

    public static void openPlayServices(Context context)
    {
        PlayServicesUtil.validateContext(context);
    }

    public static boolean isApiMissing(Context context, String methodName)
    {
        return PlayServicesUtil.isApiMissing(context, methodName);
    }

    private static String buildNotificationTag(Context context, String tag)
    {
        StringBuilder builder = new StringBuilder();
        // Example: with SDK version code V, tag x and package p at version code 7 the result is
        // gcore_V-x-p-7; a null context and an empty tag leave those parts empty but keep the
        // dashes, giving gcore_V---.
        builder.append("gcore_").append(SDK_VERSION_CODE).append("-");
        if (!TextUtils.isEmpty(tag))
            builder.append(tag);
        builder.append("-");
        if (context != null)
            builder.append(context.getPackageName());
        builder.append("-");
        if (context != null)
        {
            try
            {
                builder.append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // the tag is built without the version code
            }
        }
        return builder.toString();
    }

    public static PlayServicesAvailability getInstance()
    {
        return instance;
    }

    public static void ensureAvailable(Context context)
            throws ActionException, ErrorCodeException
    {
        PlayServicesUtil.ensureAvailable(context);
    }

    public int getAvailability(Context context)
    {
        int status = PlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Any status that PlayServicesUtil treats as updating is replaced by 18; other statuses
        // pass through unchanged.
        if (PlayServicesUtil.isUpdating(context, status))
            return 18;
        return status;
    }

    @Deprecated
    public Intent getErrorResolutionIntent(int errorCode)
    {
        // No context or tag is given, so codes 1 and 2 give a tag with empty tag, package and
        // version parts.
        return createErrorIntent(null, errorCode, null);
    }

    public boolean isRecoverable(Context context, int errorCode)
    {
        // Applies the same updating check that getAvailability uses to the given code.
        return PlayServicesUtil.isUpdating(context, errorCode);
    }

    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode, String tag)
    {
        Intent errorIntent = createErrorIntent(context, errorCode, tag);
        // Codes that createErrorIntent does not map give null, so callers must handle a null
        // PendingIntent.
        if (errorIntent == null)
            return null;
        return PendingIntent.getActivity(context, requestCode, errorIntent, 268435456);
    }

    public boolean isUserRecoverableError(int code)
    {
        return PlayServicesUtil.isUserRecoverableError(code);
    }

    public PendingIntent getErrorPendingIntent(Context context, int errorCode, int requestCode)
    {
        // Same as the four-argument version with no tag.
        return getErrorResolutionPendingIntent(context, errorCode, requestCode, null);
    }

    public Intent createErrorIntent(Context context, int errorCode, String tag)
    {
        String packageName = "com.google.android.gms";
        // Only codes 1, 2, 3 and 42 produce an intent and every other code returns null: 1 and 2
        // give a tagged intent for the Play services package, 3 gives a package intent, and 42
        // gives the default intent.
        switch (errorCode)
        {
            default:
                return null;
            case 1:
            case 2:
                return IntentFactory.createTaggedIntent(packageName, buildNotificationTag(context, tag));
            case 42:
                return IntentFactory.createDefaultIntent();
            case 3:
                return IntentFactory.createPackageIntent(packageName);
        }
    }
}
