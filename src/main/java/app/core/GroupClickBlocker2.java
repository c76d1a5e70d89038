/*
 * Returns true for every group click, which tells ExpandableListView that the click is handled, so
 * groups never expand or collapse on tap.
 */
package app.core;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker2 implements ExpandableListView.OnGroupClickListener {
    private DepositHistoryFragment host;

    GroupClickBlocker2(DepositHistoryFragment depositFragment) {
        this.host = depositFragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
