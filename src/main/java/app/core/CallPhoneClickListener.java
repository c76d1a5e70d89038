/*
 * A click handler that dials a number for ForgotPasscodeQnaFragment. It first removes the hyphens
 * and stores the result on the fragment, then either requests the CALL_PHONE permission or places
 * the call through PermissionHelper.
 */
package app.core;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

final class CallPhoneClickListener implements View.OnClickListener {
    private ForgotPasscodeQnaFragment fragment;
    private String phoneNo;

    CallPhoneClickListener(ForgotPasscodeQnaFragment forgotPasscodeQuestionsFragment, String str) {
        this.fragment = forgotPasscodeQuestionsFragment;
        this.phoneNo = str;
    }

    @Override
    public final void onClick(View view) {
        // Strips every hyphen, so "555-123-4567" becomes "5551234567". It is stored before the
        // permission check, so the field is set even when the call waits on the request.
        this.fragment.phoneNumber = this.phoneNo.replace("-", "");
        ForgotPasscodeQnaFragment forgotPasscodeQnaFragment = this.fragment;
        Activity activity = this.fragment.getActivity();
        String str = this.fragment.phoneNumber;
        if (Build.VERSION.SDK_INT >= 23) {
            // A nonzero result means the permission is not granted (PERMISSION_GRANTED is 0), so
            // the code asks for it with request code 1001 instead of calling.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                forgotPasscodeQnaFragment.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1001);
                return;
            } else {
                PermissionHelper.callPhone(activity, str);
                return;
            }
        }
        // Below API 23 there are no runtime permissions, so the call is placed directly.
        PermissionHelper.callPhone(activity, str);
    }
}
