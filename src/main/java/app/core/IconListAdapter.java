package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviria.directexpress.activity.HomeActivity;

import java.util.ArrayList;

/**
 * ListView adapter that draws each item as one text row with optional left and right drawables,
 * and reuses row views through a ViewHolder stored in the row's tag. The adapter reads the
 * caller's list directly on each call instead of keeping its own copy.
 */
public final class IconListAdapter extends BaseAdapter {
    private ArrayList<Holder> items;

    private LayoutInflater inflater;

    final class ViewHolder {
        TextView label;
    }


    public IconListAdapter(HomeActivity context, ArrayList<Holder> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and its label looked up only once; a recycled row gets its holder
        // back from the tag, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.icon_row_item, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(items.get(position).message);
        // status is set as the left drawable and code as the right drawable, both as resource ids;
        // 0 leaves that side without a drawable.
        holder.label.setCompoundDrawablesWithIntrinsicBounds(items.get(position).status, 0, items.get(position).code, 0);

        return convertView;
    }

}
