package com.velviria.directexpress.autologout;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.List;

import app.core.AutoLogOutManager;

/**
 * On receive, this class checks whether our App is the top-most task.
 * If it is, the auto log-out manager restarts the launcher; if our task is found
 * further down the list, the manager is flagged instead.
 */
public class AutoLogOutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(getClass().getName(), "onReceive");

        //Only handle our own auto log-off intent.
        if ((intent.getAction() != null) && (intent.getAction().equals("android.intent.auto.log.off"))) {
            boolean top = false;

            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //This is the method to get the top-most running task on Android M
                List<ActivityManager.AppTask> services = activityManager.getAppTasks();
                for (int i = 0; i < services.size(); i++) {
                    // Only the first task from our package decides: index 0 marks us as top, any
                    // later index sets the flag, and the loop stops either way.
                    if (context.getPackageName().equalsIgnoreCase(services.get(i).getTaskInfo().baseActivity.getPackageName())) {

                        // Top-most app is our app.
                        if (i == 0) {
                            top = true;
                        }

                        // Top-most app is not our app.
                        // Here we set the enabled flag on the auto log-out manager
                        else {
                            AutoLogOutManager.getInstance().enabled = true;
                        }
                        break;
                    }
                }
            } else { //This is the method to get to most-recent running task.
                // Lists at most 100 tasks, most recent first; if our package is not among them,
                // neither top nor the flag is set.
                List<ActivityManager.RunningTaskInfo> services = activityManager.getRunningTasks(100);
                for (int i = 0; i < services.size(); i++) {
                    if (context.getPackageName().equalsIgnoreCase(services.get(i).baseActivity.getPackageName())) {

                        // Top-most app is our app.
                        if (i == 0) {
                            top = true;
                        }

                        // Top-most app is not our app.
                        // Here we set the enabled flag on the auto log-out manager
                        else {
                            AutoLogOutManager.getInstance().enabled = true;
                        }
                        break;
                    }
                }
            }

            // The launcher restarts only when our task came first; the flag path and the no-match
            // case restart nothing here.
            if (top) {
                AutoLogOutManager.getInstance().restartLauncher(context);
            }
        }
    }
}
