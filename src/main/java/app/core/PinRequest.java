/*
 * Tab selection listener whose fragment is a deposit history screen built from the given string.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class PinRequest extends TabSelectionListener {
    public PinRequest(BaseActivity baseActivity, String str) {
        super(baseActivity, new DepositHistoryFragment(str));
    }

    @Override
    public final BaseFragment getFragment() {
        return this.fragment;
    }
}
