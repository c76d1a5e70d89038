/*
 * Binds each Card to the platform's two-line list row. ArrayAdapter creates or recycles the row,
 * and both text lines are then overwritten.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The dashboard's list of the other cards: name and number on the first line, balance on the
 * second.
 */
public final class TransactionListAdapter extends ArrayAdapter<Card> {

    public TransactionListAdapter(Context context, ArrayList<Card> cards) {
        // text1 is the field ArrayAdapter fills with the item's toString, and getView replaces
        // that text.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, cards);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // Both lines are set on every call, so a recycled row never keeps text from the card it
        // showed before.
        Card card = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(card.nickName + " (" + card.number + ")");
        ((TextView) row.findViewById(android.R.id.text2)).setText(getContext().getString(R.string.amtplaceholder, ViewItem.formatAmount(card.balance)));
        return row;
    }
}
