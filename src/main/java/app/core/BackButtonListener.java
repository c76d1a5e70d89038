/*
 * Click handler that acts as a back button for a fragment: it hides the soft keyboard, then asks
 * the hosting BaseActivity to go back.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velviria.directexpress.common.BaseActivity;

final class BackButtonListener implements View.OnClickListener {

    private BaseFragment fragment;

    BackButtonListener(BaseFragment fragmentToDismiss) {
        fragment = fragmentToDismiss;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        if (imm != null) {
            // The decor view's window token is used so the keyboard is closed for the activity's
            // whole window; flag 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getWindowToken(), 0);
        }

        ((BaseActivity) fragment.getActivity()).onBackPressed();
    }
}
