/*
 * Tab listener whose fragment is a TransactionHistoryFragment built from the given string;
 * getFragment returns the inherited fragment field.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class ActivityStringProvider extends TabSelectionListener {
    public ActivityStringProvider(BaseActivity baseActivity, String str) {
        super(baseActivity, new TransactionHistoryFragment(str));
    }

    @Override
    public final BaseFragment getFragment() {
        return this.fragment;
    }
}
