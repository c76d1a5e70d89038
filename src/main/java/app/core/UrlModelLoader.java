/*
 * Holds two separate pieces. A static helper builds and shows a single-choice AlertDialog with a
 * custom title, fixed buttons and custom styling. The Transformer side wraps a URL model in a
 * UrlModel and hands it, with the size, to an inner loader.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;

public class UrlModelLoader<T> implements Transformer {
    private Transformer<UrlModel, T> loader;

    /**
     * This constructor leaves loader null, so transform would throw a NullPointerException.
     */
    public UrlModelLoader() {
        super();
    }

    public static void showChoiceDialog(Activity activity, String message, ArrayList choiceList, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener onClickListener, int selectedIndex, View.OnTouchListener onTouchListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Each row uses the choice_list_item layout, with the item text bound to choice_item_text.
        ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.choice_list_item, R.id.choice_item_text, choiceList);
        View v = ((Activity)activity).getLayoutInflater().inflate(R.layout.choice_dialog_title, null);
        ((TextView)v.findViewById(R.id.choice_dialog_title_text)).setText(message);
        builder.setCustomTitle(v);
        // Not cancelable, so the dialog closes only through its buttons or the item listener.
        builder.setCancelable(false);
        // selectedIndex is checked at first; -1 leaves every item unchecked.
        builder.setSingleChoiceItems(adapter, selectedIndex, onClickListener);
        builder.setPositiveButton(activity.getString(R.string.choice_dialog_positive), positiveListener);
        builder.setNegativeButton(activity.getString(R.string.choice_dialog_negative), negativeListener);
        // The dialog is shown before the view and button lookups, because the buttons exist only
        // once the dialog has been created.
        AlertDialog dialog = builder.show();
        // The divider id is looked up by name in the android package.
        dialog.findViewById(activity.getResources().getIdentifier("titleDivider", "id", "android")).setBackgroundColor(-16477872);
        // -2 is AlertDialog.BUTTON_NEGATIVE; -1 below is BUTTON_POSITIVE.
        Button negativeButton = dialog.getButton(-2);
        negativeButton.setBackgroundResource(R.drawable.choice_button_background);
        negativeButton.setTextColor(-13421773);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is used as raw pixels.
        negativeButton.setTextSize(0, activity.getResources().getDimension(R.dimen.pin_text_size));
        // Style 0 is Typeface.NORMAL; style 1 further down is BOLD.
        negativeButton.setTypeface(null, 0);
        Button positiveButton = dialog.getButton(-1);
        positiveButton.setBackgroundResource(R.drawable.choice_button_background);
        try {
            XmlResourceParser xmlResourceParser = activity.getResources().getXml(R.drawable.choice_button_text);
            positiveButton.setTextColor(ColorStateList.createFromXml(activity.getResources(), xmlResourceParser));
        }
        catch (Exception exception) {
            // The default text color stays if the color list can't be loaded.
        }
        positiveButton.setTextSize(0, activity.getResources().getDimension(R.dimen.pin_text_size));
        positiveButton.setTypeface(null, 1);
        // The touch listener is set on the positive button only.
        positiveButton.setOnTouchListener(onTouchListener);
    }

    public UrlModelLoader(Transformer<UrlModel, T> loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final LoadResult transform(Object model, int width, int height) {
        // The model must be a java.net.URL, otherwise the cast throws ClassCastException; width
        // and height pass through unchanged.
        UrlModel urlModel = new UrlModel(((URL)model));
        Transformer<UrlModel, T> loader = this.loader;
        return loader.transform(urlModel, width, height);
    }
}
