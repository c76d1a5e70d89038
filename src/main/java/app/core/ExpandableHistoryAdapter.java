/*
 * Feeds deposit history to an ExpandableListView as titled groups of deposit rows. The constructor
 * turns ActivityData into groups: pending items come first under the pending title, then each
 * dated group, renamed to the today label when ViewItem.isToday accepts its title.
 * TransactionHistoryFragment rebuilds the public groups list the same way on later updates and
 * then calls notifyDataSetChanged. Group and child views reuse convert views through holders kept
 * in their tags, and every group is expanded as it is drawn.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public final class ExpandableHistoryAdapter extends BaseExpandableListAdapter
{
	public Activity activity;
	/**
	 * Public so the owning fragment can clear and refill it. Every count and lookup below indexes
	 * this list, so positions must be in range.
	 */
	public ArrayList<DepositGroup> groups = new ArrayList<DepositGroup>();
	private LayoutInflater inflater;
	
	final class GroupViewHolder
	{	
		TextView titleView;
	}
	
	final class ChildViewHolder
	{
		TextView amountView;
		TextView dateView;
		TextView titleView;
	}

	public ExpandableHistoryAdapter(Activity act, ActivityData data)
	{
		this.activity = act;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Null data leaves groups empty, so the list shows no groups.
		if(data != null)
		{			
			// Example: 2 pending items and groups titled A and B give three groups, pending (2
			// rows), A and B, with A or B relabeled if it is today.
			if(!data.items.isEmpty())
			{
				DepositGroup pendingGroup = new DepositGroup();
				pendingGroup.title = act.getString(R.string.view_pending);
				pendingGroup.items.addAll(data.items);
				this.groups.add(pendingGroup);
			}
			
			for(DepositGroup group : data.groups)
			{
				DepositGroup iGroup = new DepositGroup();
				if(ViewItem.isToday(group.title))
				{
					iGroup.title = act.getResources().getString(R.string.view_today);
				}
				else
				{
					iGroup.title = group.title;	
				}
				iGroup.items.addAll(group.items);
				this.groups.add(iGroup);
			}
		}
	}

	@Override
	public final int getGroupCount() 
	{
		return this.groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) 
	{
		return this.groups.get(groupPosition).items.size();
	}

	@Override
	public final Object getGroup(int groupPosition) 
	{
		return this.groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) 
	{
		return this.groups.get(groupPosition).items.get(childPosition);
	}

	/**
	 * Ids are plain positions, so group n reports id n.
	 */
	@Override
	public final long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) 
	{
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() 
	{
		return true;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{
		GroupViewHolder groupView;
		// A null convertView means no recycled row; otherwise its tag already holds the holder
		// made here, which saves repeating the findViewById calls.
		if (convertView == null)
		{
			groupView = new GroupViewHolder();
			convertView = this.inflater.inflate(R.layout.list_group, parent, false);
			groupView.titleView = ((TextView)convertView.findViewById(R.id.lblListHeader));
			convertView.setTag(groupView);
		} 
		else 
		{
			groupView = (GroupViewHolder) convertView.getTag();
		}		
		DepositGroup group = (DepositGroup) getGroup(groupPosition);
		groupView.titleView.setText(group.title);
		// The cast requires this adapter to be attached to an ExpandableListView. Expanding on
		// every draw keeps all groups open, and TransactionHistoryFragment also blocks group
		// clicks.
		ExpandableListView eListView = (ExpandableListView) parent;
        eListView.expandGroup(groupPosition);
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{		
		ChildViewHolder childView;
		if (convertView == null) 
		{
			childView = new ChildViewHolder();
			convertView = this.inflater.inflate(R.layout.list_item, parent, false);
			childView.titleView = ((TextView) convertView.findViewById(R.id.itemTitle));
			childView.amountView = ((TextView) convertView.findViewById(R.id.itemAmount));
			childView.dateView = ((TextView) convertView.findViewById(R.id.itemDate));
			convertView.setTag(childView);
		} 
		else 
		{
			childView = (ChildViewHolder) convertView.getTag();
		}		
		DepositItem item = (DepositItem) getChild(groupPosition, childPosition);
		// The amount is formatted as currency, while the date and title are shown as stored.
		childView.amountView.setText(ViewItem.formatCurrency(item.amount));
		childView.dateView.setText(item.date);
		childView.titleView.setText(item.title);
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public final boolean areAllItemsEnabled() 
	{
		return true;
	}	
}
