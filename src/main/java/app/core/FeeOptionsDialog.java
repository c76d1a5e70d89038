/*
 * Process-wide ATM filter dialog with three switches, for ATM, surcharge-free and cashback.
 * getInstance keeps the activity, fragment and pager from its first call in static fields, builds
 * the single instance, and returns that same instance on every later call. The constructor
 * inflates the layout, fills three info labels from HTML string resources, and attaches a listener
 * to each switch and to the cancel and apply buttons. Each listener gets this dialog so it can
 * change its views. getSelectedOptions turns the switch states into option keys.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

public final class FeeOptionsDialog
{
    public static FeeOptionsDialog getInstance(AtmLocatorFragment atmlocatorfragment, AtmLocatorPager atmlocatorpager)
    {
        // Only the first call stores its arguments. Later calls with a different fragment or pager
        // get back the dialog built for the first one.
        if(instance == null)
        {
            activity = atmlocatorfragment.getActivity();
            host = atmlocatorfragment;
            callback = atmlocatorpager;
            instance = new FeeOptionsDialog();
        }
        return instance;
    }

    private FeeOptionsDialog()
    {
        // The static activity must already be set, which getInstance does before calling this
        // constructor.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        rootView = activity.getLayoutInflater().inflate(R.layout.dialog_atm_filter, null);
        builder.setView(rootView);
        dialog = builder.create();
        atmSwitch = (Switch)rootView.findViewById(R.id.atm_filter_atm_switch);
        atmText = (TextView)rootView.findViewById(R.id.atm_filter_atm_text);
        surchargeText = (TextView)rootView.findViewById(R.id.atm_filter_surcharge_text);
        cashbackText = (TextView)rootView.findViewById(R.id.atm_filter_cashback_text);
        Object obj = (TextView)rootView.findViewById(R.id.atm_filter_info_1);
        TextView textview = (TextView)rootView.findViewById(R.id.atm_filter_info_2);
        TextView textview1 = (TextView)rootView.findViewById(R.id.atm_filter_info_3);
        ((TextView) (obj)).setText(Html.fromHtml(activity.getString(R.string.atm_filter_info_atm)));
        textview.setText(Html.fromHtml(activity.getString(R.string.atm_filter_info_surcharge)));
        textview1.setText(Html.fromHtml(activity.getString(R.string.atm_filter_info_cashback)));
        // ToggleStyleListener restyles the ATM label whenever this switch changes.
        atmSwitch.setOnCheckedChangeListener(new ToggleStyleListener(this));
        surchargeSwitch = (Switch)rootView.findViewById(R.id.atm_filter_surcharge_switch);
        surchargeSwitch.setOnCheckedChangeListener(new CheckedStyleListener(this));
        cashbackSwitch = (Switch)rootView.findViewById(R.id.atm_filter_cashback_switch);
        cashbackSwitch.setOnCheckedChangeListener(new CheckedIconListener(this));
        obj = (Button)rootView.findViewById(R.id.atm_filter_cancel);
        textview = (Button)rootView.findViewById(R.id.atm_filter_apply);
        ((Button) (obj)).setOnClickListener(new FilterClickListener(this));
        textview.setOnClickListener(new CategoryFilterClickListener(this));
    }

    /**
     * A new list is built on each call, in the fixed order ATM, SURCHARGE_FREE, CASHBACK, holding
     * only the checked switches. With nothing checked it is empty; with the surcharge and cashback
     * switches checked it is [SURCHARGE_FREE, CASHBACK].
     */
    public final ArrayList<String> getSelectedOptions()
    {
        ArrayList<String> arraylist = new ArrayList<String>();
        if(atmSwitch.isChecked())
            arraylist.add("ATM");
        if(surchargeSwitch.isChecked())
            arraylist.add("SURCHARGE_FREE");
        if(cashbackSwitch.isChecked())
            arraylist.add("CASHBACK");
        return arraylist;
    }

    /**
     * Shared singleton; it stays non-null once created, so the stored activity is reused for the
     * life of the process.
     */
    public static FeeOptionsDialog instance;
    private static Activity activity;
    static AtmLocatorFragment host;
    static AtmLocatorPager callback;
    public AlertDialog dialog;
    Switch atmSwitch;
    TextView atmText;
    public ArrayList<String> options;
    TextView cashbackText;
    Switch cashbackSwitch;
    TextView surchargeText;
    Switch surchargeSwitch;
    public View rootView;
}
