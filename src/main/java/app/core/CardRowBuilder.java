package app.core;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds one editable name row per card and writes the edited names back into the same list,
 * matched by key.
 */
@SuppressLint({"ClickableViewAccessibility"})
public final class CardRowBuilder implements View.OnTouchListener {
    private ArrayList<Card> entries;
    private EditCardNameFragment fragment;
    private LayoutInflater inflater;

    public CardRowBuilder(EditCardNameFragment fragment, ArrayList<Card> entries) {
        this.entries = entries;
        this.fragment = fragment;
        this.inflater = (LayoutInflater) this.fragment.getActivity().getSystemService("layout_inflater");
    }

    // Rows are added in list order. Calling this again appends a second full set of rows.
    public final void addRowsToLayout() {
        LinearLayout layout = (LinearLayout) this.fragment.getView().findViewById(R.id.card_rows);
        int count = 0;
        Iterator it = this.entries.iterator();
        while (it.hasNext()) {
            Card entry = (Card) it.next();
            View row = this.inflater.inflate(R.layout.card_name_row, null);
            TextView prompt = (TextView) row.findViewById(R.id.card_name_prompt);
            // Appends the key to the template label: a label X with key 1234 becomes "X (1234)".
            prompt.setText(prompt.getText() + " (" + entry.id + ")");
            InputField field = (InputField) row.findViewById(R.id.card_name_field);
            // readEditedValues finds this row's card only through this tag.
            field.setTag(entry.id);
            // Row ids run 0, 1, 2… in list order.
            row.setId(count);
            count++;
            field.setMaxLength(15);
            field.setInputType(1);
            field.setHint(this.fragment.getResources().getString(R.string.hint_card_nickname));
            this.fragment.getActivity();
            field.setHintTextColor(-9260418);
            this.fragment.getActivity();
            field.setTextColor(-9260418);
            field.setCustomOnTouchListener(this);
            // a value that is only the default "Debit Card" label is not shown
            if (!(entry.nickName == null || entry.nickName.equalsIgnoreCase("Debit Card"))) {
                field.setText(entry.nickName);
            }
            layout.addView(row);
        }
    }

    // Any touch on a field counts as an edit, so the menu is refreshed and the state is marked
    // changed. Returning true reports the event as consumed.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ((BaseActivity) this.fragment.getActivity()).invalidateOptionsMenu();
        this.fragment.optionsState.enableCommands();
        return true;
    }

    // Stores the trimmed text of each field in the first card whose key matches its tag, then
    // returns the same list. Every layout child must hold the field.
    public final ArrayList<Card> readEditedValues() {
        LinearLayout layout = (LinearLayout) this.fragment.getView().findViewById(R.id.card_rows);
        int i = 0;
        while (i < layout.getChildCount()) {
            InputField field = (InputField) layout.getChildAt(i).findViewById(R.id.card_name_field);
            String value = field.editText.getText().toString().trim();
            String key = (String) field.getTag();
            Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                Card entry = (Card) it.next();
                if (key.equals(entry.id)) {
                    entry.nickName = value;
                    break;
                }
            }
            i++;
        }
        return this.entries;
    }
}
