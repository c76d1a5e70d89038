/*
 * Shows the customer service screen and places a phone call when the user taps the displayed
 * number. onClick reads the number from its TextView and removes dashes. On API 23 and above it
 * asks for CALL_PHONE if that permission is not yet granted, and onRequestPermissionsResult then
 * makes the call or shows a denial message. The number is stored in a field because the permission
 * result arrives in a separate callback.
 */
package app.core;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

public final class CustomerServiceFragment extends BaseFragment {

    private String phoneNumber;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The config loader is created on first use. The screen is tracked only once that config
        // has loaded.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setActive(true);
        }
        if (MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("CustomerService");
        }
        super.onCreateView(layoutInflater, viewGroup, bundle);
        return layoutInflater.inflate(R.layout.fragment_customer_service, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    protected final void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        actionBar.setIcon(R.drawable.actionbar_logo);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.title_customer_service));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_help, menu);
    }

    @Override
    protected final void clearFields() {
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.customer_service_phone_number) {
            // Dashes are removed before dialing, so "123-456" becomes "123456". The result is kept
            // in phoneNumber for the permission callback.
            this.phoneNumber = ((TextView) getView().findViewById(R.id.customer_service_phone_number)).getText().toString().replace("-", "");
            Activity activity = getActivity();
            String str = this.phoneNumber;
            // Runtime permissions exist only from API 23. On older versions CALL_PHONE is granted
            // at install, so the call goes ahead directly.
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != 0) {
                    // Request code 1001 must match the case in onRequestPermissionsResult, or the
                    // call never happens after the user grants permission.
                    requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 1001);
                } else {
                    PermissionHelper.callPhone(activity, str);
                }
            } else {
                PermissionHelper.callPhone(activity, str);
            }
        }
        super.onClick(view);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        switch (i) {
            case 1001:
                // An empty result array means the request was interrupted. 0 is
                // PERMISSION_GRANTED, so any other value, or no value, counts as a denial.
                if (iArr.length > 0 && iArr[0] == 0) {
                    PermissionHelper.callPhone(getActivity(), this.phoneNumber);
                    return;
                } else {
                    PermissionHelper.showPermissionDenied(getActivity());
                    return;
                }
            default:
                return;
        }
    }
}
