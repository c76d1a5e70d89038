/*
 * Places a phone call when a ForgotPasscodeFragment2 button is clicked. The number is stripped of
 * dashes and stored on the fragment. On API 23 and above, the CALL_PHONE permission is checked
 * before the call is made.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

final class CallPhoneClickListener2 implements View.OnClickListener {
    private ForgotPasscodeFragment2 fragment;
    private String phoneNumber;

    CallPhoneClickListener2(ForgotPasscodeFragment2 forgotPasscodeFragment2, String str) {
        this.fragment = forgotPasscodeFragment2;
        this.phoneNumber = str;
    }

    @Override
    public final void onClick(View view) {
        // The cleaned number is stored on the fragment before any permission check, so it is still
        // there when the call waits on a permission request. For example, "555-0100" becomes
        // "5550100".
        this.fragment.pendingPermissionTarget = this.phoneNumber.replace("-", "");
        ForgotPasscodeFragment2 hostFragment = this.fragment;
        Activity activity = this.fragment.getActivity();
        String number = this.fragment.pendingPermissionTarget;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                // Without the permission, only the request with code 1001 is issued, and no call
                // is placed from this click.
                hostFragment.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1001);
                return;
            }
            PermissionHelper.callPhone(activity, number);
            return;
        }
        // Below API 23, permissions are granted at install, so the call goes ahead without a
        // check.
        PermissionHelper.callPhone(activity, number);
    }
}
