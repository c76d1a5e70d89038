/*
 * Consumes every group click on the history list.
 */
package app.core;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener
{
	private TransactionHistoryFragment parent;
	
	GroupClickBlocker(TransactionHistoryFragment thisFr)
	{
		this.parent = thisFr;
	}
	
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
	{
		// Returning true tells ExpandableListView the click was handled, so groups are never
		// collapsed by a tap.
		return true;
	}	
}
