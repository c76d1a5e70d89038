/*
 * Dials the fragment's support number on click. Dashes are stripped and the result is kept in the
 * fragment's pendingPath, and the call is placed at once unless CALL_PHONE must first be requested
 * at runtime.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

final class CallClickListener implements View.OnClickListener {
    private LoginFragment fragment;

    CallClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // For example "800-555-0100" becomes "8005550100".
        this.fragment.pendingPath = this.fragment.supportPhone.replace("-", "");
        LoginFragment target = this.fragment;
        Activity activity = this.fragment.getActivity();
        String number = this.fragment.pendingPath;
        // runtime permission is required from API 23
        if (Build.VERSION.SDK_INT >= 23) {
            // Any result other than 0 (PERMISSION_GRANTED) requests the permission with code 1001.
            // The fragment's onRequestPermissionsResult receives that code, and no call is placed
            // on this click.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                target.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1001);
                return;
            }
            PermissionHelper.callPhone(activity, number);
            return;
        }
        PermissionHelper.callPhone(activity, number);
    }
}
