/*
 * Holds a lazily built singleton that owns the alarm service and a broadcast PendingIntent aimed
 * at AutoLogOutReceiver. cancelAlarm cancels that intent and clears both it and the singleton, so
 * the next getInstance builds a fresh pair. restartLauncher calls cancelAlarm before reopening the
 * launcher.
 */
package app.core;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.autologout.AutoLogOutReceiver;

public final class AutoLogOutManager {

    private static AutoLogOutManager instance = null;

    /**
     * Static, so it stays set after cancelAlarm clears the instance; only getInstance reassigns
     * it.
     */
    public static AlarmManager alarmManager;

    public static PendingIntent pendingIntent;

    public boolean enabled = false;

    private AutoLogOutManager() {

    }

    public static void restartLauncher(final Context con) {
        Intent in = new Intent(con, LauncherActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // CLEAR_TASK together with NEW_TASK drops the current back stack, so the launcher starts
        // as the only activity.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.setAction(Intent.ACTION_MAIN);
        cancelAlarm();
        con.startActivity(in);
    }

    public static void cancelAlarm() {
        // Does nothing unless getInstance has run since the last cancel, because pendingIntent is
        // set to null here.
        if (pendingIntent != null && alarmManager != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
            pendingIntent = null;
            instance = null;
        }
    }

    public static AutoLogOutManager getInstance() {

        if (instance == null) {

            instance = new AutoLogOutManager();
            // Requires the shared context object to be an Application, or the cast fails.
            Application app = (Application) DirectExpressCleaner.getInstance().context;
            alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(app, AutoLogOutReceiver.class);
            intent.setAction(app.getString(R.string.auto_logout_action));
            pendingIntent=PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        return instance;
    }
}
