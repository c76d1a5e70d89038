/*
 * Feeds an ExpandableListView with deposit rows split into titled groups. The constructor builds
 * the groups list once from an ActivityData: an optional pending group made from the loose
 * deposits comes first, then a copy of each source group. The list then asks for counts and for
 * group and child objects by position. The two view methods inflate new rows or reuse recycled
 * ones through holder objects kept in each view's tag.
 */
package app.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupedMenuAdapter extends BaseExpandableListAdapter {
    public Activity activity;
    private LayoutInflater inflater;
    /**
     * Indexes in this list are the group positions that every callback receives, and only the
     * constructor fills it.
     */
    public ArrayList<DepositGroup> groups = new ArrayList<DepositGroup>();

    public GroupedMenuAdapter(Activity activity, ActivityData data) {
      this.activity = activity;
      this.inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
      // A null data leaves zero groups, so the list shows nothing.
      if(data != null) {
         // The pending group is added only when there are deposits, so no empty header appears;
         // when present it is always at position 0.
         if (!data.deposits.isEmpty()) {
            DepositGroup ungrouped = new DepositGroup();
            ungrouped.title = this.activity.getString(R.string.group_pending);
            ungrouped.items.addAll(data.deposits);
            this.groups.add(ungrouped);
         }
         Iterator iterator = data.groups.iterator();
         while(iterator.hasNext()) {
            DepositGroup source = (DepositGroup)iterator.next();
            // Each source group is copied into a new DepositGroup, so changing the title below
            // leaves the caller's group untouched, though the item objects are shared.
            DepositGroup group = new DepositGroup();
            // Groups for today get the localized today label, and every other title is kept as
            // given.
            if (ViewItem.isToday(source.title)) {
               group.title = activity.getResources().getString(R.string.group_today);
            }else{
              group.title = (String)source.title;
            }
            group.items.addAll(source.items);
            this.groups.add(group);
         }
      }
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      GroupedMenuAdapter.GroupViewHolder holder;
      // A null convertView means no recycled row, so a new one is inflated and its TextView cached
      // in a holder tag; a recycled row reuses its holder and skips findViewById.
      if(convertView == null) {
         holder = new GroupedMenuAdapter.GroupViewHolder();
         convertView = this.inflater.inflate(R.layout.deposit_group_row, parent, false);
         holder.titleView = (TextView)convertView.findViewById(R.id.deposit_group_title);
         convertView.setTag(holder);
      } else {
         holder = (GroupedMenuAdapter.GroupViewHolder)convertView.getTag();
      }

      String title = ((DepositGroup)this.getGroup(groupPosition)).title;
      holder.titleView.setText(title);
      ((ExpandableListView)parent).expandGroup(groupPosition);
      return convertView;
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      GroupedMenuAdapter.ChildViewHolder holder;
      if(convertView == null) {
         holder = new GroupedMenuAdapter.ChildViewHolder();
         convertView = this.inflater.inflate(R.layout.deposit_item_row, parent, false);
         holder.nameView = (TextView)convertView.findViewById(R.id.deposit_item_name);
         holder.valueView = (TextView)convertView.findViewById(R.id.deposit_item_value);
         convertView.setTag(holder);
      } else {
         holder = (GroupedMenuAdapter.ChildViewHolder)convertView.getTag();
      }

      DepositItem item = (DepositItem)this.getChild(groupPosition, childPosition);
      // The prefix string is inserted before the formatted amount, e.g. a prefix "$" and a
      // formatted "12.50" show "$12.50".
      StringBuffer amountText = new StringBuffer(ViewItem.formatAmount(item.amount));
      String prefix = this.activity.getString(R.string.amount_prefix);
      amountText.insert(0, prefix);
      holder.valueView.setText(amountText);
      holder.nameView.setText(item.name);
      return convertView;
   }

   @Override
   public final int getGroupCount() {
      return this.groups.size();
   }

   @Override
   public final int getChildrenCount(int groupPosition) {
      // A position outside 0..getGroupCount()-1 makes ArrayList throw IndexOutOfBoundsException,
      // as it does in getGroup and getChild.
      return ((DepositGroup)this.groups.get(groupPosition)).items.size();
   }

   @Override
   public final Object getGroup(int groupPosition) {
      return this.groups.get(groupPosition);
   }

   @Override
   public final Object getChild(int groupPosition, int childPosition) {
      return ((DepositGroup)this.groups.get(groupPosition)).items.get(childPosition);
   }

   @Override
   public final long getGroupId(int groupPosition) {
      return (long)groupPosition;
   }

   @Override
   public final long getChildId(int groupPosition, int childPosition) {
      return (long)childPosition;
   }

   @Override
   public final boolean hasStableIds() {
      return true;
   }

   @Override
   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }

   @Override
   public final boolean areAllItemsEnabled() {
      return true;
   }

   /**
    * Caches a group row's title view so rebinding does not search the layout again.
    */
   final class GroupViewHolder {
      private GroupedMenuAdapter outer = GroupedMenuAdapter.this;
      TextView titleView;
   }

   /**
    * Caches a deposit row's name and amount views for reuse when the row is recycled.
    */
   final class ChildViewHolder {
      private GroupedMenuAdapter outer = GroupedMenuAdapter.this;
      TextView nameView;
      TextView valueView;
   }
}
