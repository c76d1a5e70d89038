package app.core;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import com.google.android.gms.common.api.internal.SupportLifecycleFragmentImpl;

/** Shows the Play services client's dialogs. */
final class PlayServicesDialogs {
    private PlayServicesDialogs() {
    }

    /** The app's name as the device shows it. */
    static String zzao(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Shows the dialog as a fragment of the activity under the tag. */
    static void zza(FragmentActivity activity, SupportLifecycleFragmentImpl lifecycleFragment, String tag, Dialog dialog) {
        CancelableDialogFragment.newInstance(dialog, null).show(activity.getSupportFragmentManager(), tag);
    }
}
