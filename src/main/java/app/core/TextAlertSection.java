package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

import java.util.ArrayList;

/**
 * The text message part of an alert screen: the mobile number, its carrier (chosen from the
 * carrier list) and, for the low balance alert, the amount. Like AmountFieldController for the
 * phone part and NotificationViewHelper for the e-mail part.
 */
public final class TextAlertSection {
    ActionBarFragment fragment;
    InputField phoneInput;
    FormField carrierField;
    InputField textField;
    boolean showDetails;
    private ArrayList<String> carriers;
    private View rootView;

    public TextAlertSection(ActionBarFragment actionBarFragment, ArrayList<String> carriers) {
        this.fragment = actionBarFragment;
        this.rootView = actionBarFragment.getView();
        this.carriers = carriers;
    }

    /**
     * Returns -1 for empty text and for text that does not parse, as the other sections do.
     */
    public final float parseAmount() {
        String trim = this.textField.editText.getText().toString().trim();
        if (trim.isEmpty()) {
            return -1.0f;
        }
        try {
            return Float.valueOf(trim);
        } catch (Exception e) {
            return -1.0f;
        }
    }

    /**
     * Marks the text option as the selected one of the three.
     */
    public final void applyStyles() {
        TextView emailOption = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_deposit);
        TextView phoneOption = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_auto_replenish);
        TextView textOption = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_low_balance);
        TextView removeOption = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_remove);
        removeOption.setTextColor(-16751550);
        emailOption.setTextAppearance((BaseActivity) this.fragment.getActivity(), R.style.option_text);
        emailOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_17, 0, 0);
        phoneOption.setTextAppearance((BaseActivity) this.fragment.getActivity(), R.style.option_text);
        phoneOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_1b, 0, 0);
        textOption.setTextAppearance((BaseActivity) this.fragment.getActivity(), R.style.option_text_selected);
        textOption.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_1a, 0, 0);
    }

    /**
     * Shows the text section with the stored number and carrier (and amount, for the low balance
     * alert) and hides the e-mail and phone sections. With the alert off the fields are read-only.
     */
    public final void bindNotification(boolean enabled, String type, String number, String carrier, float amount) {
        this.showDetails = enabled;
        View emailPanel;
        View phonePanel;
        View textPanel;
        if ("DEPOSIT_NOTIFICATION".equals(type)) {
            emailPanel = this.rootView.findViewById(R.id.ll_deposit_notification);
            phonePanel = this.rootView.findViewById(R.id.ll_auto_replenish);
            textPanel = this.rootView.findViewById(R.id.ll_low_balance);
        } else {
            emailPanel = this.rootView.findViewById(R.id.ll_auto_replenish_notification);
            phonePanel = this.rootView.findViewById(R.id.ll_deposit);
            textPanel = this.rootView.findViewById(R.id.alert_lb_text_section);
            this.textField = (InputField) textPanel.findViewById(R.id.text_alert_amount);
            this.textField.setText(String.valueOf(Math.round(amount)));
            this.textField.editText.setEnabled(enabled);
        }
        this.phoneInput = (InputField) textPanel.findViewById(R.id.text_alert_phone);
        this.carrierField = (FormField) textPanel.findViewById(R.id.text_alert_carrier);
        this.phoneInput.setText(ViewItem.formatPhoneNumber(number));
        this.phoneInput.editText.setEnabled(enabled);
        this.carrierField.setText(carrier);
        this.carrierField.touchListener = enabled ? new CarrierTouchListener() : null;
        emailPanel.setVisibility(View.GONE);
        phonePanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the carrier list; the chosen carrier is shown in the carrier field.
     */
    final class CarrierTouchListener implements View.OnTouchListener, DialogInterface.OnClickListener {
        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                new AlertDialog.Builder(fragment.getActivity())
                        .setItems(carriers.toArray(new String[carriers.size()]), this)
                        .show();
            }
            return true;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            carrierField.setText(carriers.get(which));
            dialog.dismiss();
        }
    }
}
