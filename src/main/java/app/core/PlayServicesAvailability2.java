/*
 * Singleton subclass of PlayServicesAvailability. getInstance2 returns one eagerly built instance.
 * Each availability method is overridden only to call super, and final blocks further overriding.
 * createUpdatingDialog builds a progress dialog that is shown while Play services update and
 * registers it with the given lifecycle fragment.
 */
package app.core;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;

public final class PlayServicesAvailability2 extends PlayServicesAvailability{
    /**
     * Created when the class loads, so getInstance2 never returns null and needs no locking.
     */
    private static final PlayServicesAvailability2 INSTANCE = new PlayServicesAvailability2();

    PlayServicesAvailability2() {}

    /**
     * The dialog holds only an indeterminate large spinner. Its message is the updating text
     * formatted with the name from PlayServicesDialogs.zzao, and its title is the updating title
     * resource.
     */
    public static AlertDialog createUpdatingDialog(FragmentActivity activity, SupportLifecycleFragmentImpl fragmentImpl) {
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        String appName = PlayServicesDialogs.zzao(activity);
        builder.setMessage(activity.getResources().getString(CommonResources.Strings.common_google_play_services_updating_text, new Object[]{appName}));
        builder.setTitle(CommonResources.Strings.common_google_play_services_updating_title);
        builder.setPositiveButton("", null);
        AlertDialog dialog = builder.create();
        // Before returning, the dialog is passed to PlayServicesDialogs.zza together with the
        // activity, the lifecycle fragment and a fixed tag; the caller receives that same dialog
        // instance.
        PlayServicesDialogs.zza(activity, fragmentImpl, "GooglePlayServicesUpdatingDialog", dialog);
        return dialog;
    }

    public static PlayServicesAvailability2 getInstance2() {
        return INSTANCE;
    }


    /**
     * These overrides add no behavior: each passes its arguments unchanged to
     * PlayServicesAvailability and returns its result.
     */
    @Override
    public final int getAvailability(Context context) {
        return super.getAvailability(context);
    }

    @Override
    @Deprecated
    public final Intent getErrorResolutionIntent(int errorCode) {
        return super.getErrorResolutionIntent(errorCode);
    }

    @Override
    public final boolean isRecoverable(Context context, int connectionResult) {
        return super.isRecoverable(context, connectionResult);
    }

    @Override
    public final PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode, String appPackage) {
        return super.getErrorResolutionPendingIntent(context, errorCode, requestCode, appPackage);
    }

    @Override
    public final boolean isUserRecoverableError(int errorCode) {
        return super.isUserRecoverableError(errorCode);
    }

    @Override
    public final PendingIntent getErrorPendingIntent(Context context, int errorCode, int requestCode) {
        return super.getErrorPendingIntent(context, errorCode, requestCode);
    }

    @Override
    public final Intent createErrorIntent(Context context, int errorCode, String path) {
        return super.createErrorIntent(context, errorCode, path);
    }
}
