package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.mobile.Config;
import com.adobe.mobile.MobilePrivacyStatus;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Static helpers of the analytics SDK's internals: the executor their tasks run on, the SDK's
 * preferences and its log lines.
 */
final class TaskExecutors {
    private static final String LOG_TAG = "ADBMobile";
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }

    static Executor getExecutor() {
        return EXECUTOR;
    }

    /**
     * True while the user has opted out of collection.
     */
    static boolean isDisabled() {
        return Config.getPrivacyStatus() == MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT;
    }

    /**
     * The application context, or StorageException while the application has not set it.
     */
    static Context getContext() throws StorageException {
        DirectExpressCleaner holder = DirectExpressCleaner.getInstance();
        if (holder == null || holder.context == null) {
            throw new StorageException("Context is not set");
        }
        return holder.context;
    }

    /**
     * The preferences the SDK keeps its values in.
     */
    static SharedPreferences getPreferences() throws StorageException {
        return getContext().getSharedPreferences("APP_MEASUREMENT_CACHE", Context.MODE_PRIVATE);
    }

    /**
     * The page name of a tracked page that has none: the application's label.
     */
    static String getDefaultPageName() {
        try {
            Context context = getContext();
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (StorageException e) {
            return "";
        }
    }

    /**
     * The site name of tracked pages: the application's package.
     */
    static String getDefaultSiteName() {
        try {
            return getContext().getPackageName();
        } catch (StorageException e) {
            return "";
        }
    }

    static void logError(String format, Object... args) {
        Log.e(LOG_TAG, String.format(format, args));
    }

    static void debug(String format, Object... args) {
        Log.d(LOG_TAG, String.format(format, args));
    }

    /**
     * The SDK's storage cannot be reached.
     */
    static class StorageException extends Exception {
        StorageException(String message) {
            super(message);
        }
    }
}
