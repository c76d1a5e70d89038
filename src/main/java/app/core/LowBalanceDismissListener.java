package app.core;

import android.view.View;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Only dismisses the host activity's active dialog, which must be set when clicked.
 */
final class LowBalanceDismissListener implements View.OnClickListener{
    private LowBalanceAlertFragment host = null;

    LowBalanceDismissListener(LowBalanceAlertFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ((BaseActivity)host.getActivity()).dialog.dismiss();
    }
}
