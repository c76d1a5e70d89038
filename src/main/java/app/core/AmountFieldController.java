/*
 * Prepares part of an alert form on the fragment's view for one of two alert kinds. bindFields
 * picks the phone field, and for kinds other than "DEPOSIT_NOTIFICATION" also an amount field. It
 * fills them through one shared AmountTextWatcher and hides or shows three sections. The update
 * helpers then keep the fields editable or disable them according to showDetails. parseAmount
 * reads the amount back, and highlightSteps restyles four option labels. amountInput is set only
 * in bindFields' non-deposit branch, so parseAmount needs that branch to have run first.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

public final class AmountFieldController {
    /**
     * Set only when bindFields receives a kind other than "DEPOSIT_NOTIFICATION".
     */
    InputField amountInput;
    ActionBarFragment fragment;
    /**
     * Set by bindFields: true keeps the fields enabled and coloured, false disables them.
     */
    boolean showDetails;
    private AmountTextWatcher textWatcher = new AmountTextWatcher(this);
    InputField primaryInput;
    private View rootView;

    public AmountFieldController(ActionBarFragment actionBarFragment) {
        this.fragment = actionBarFragment;
        // The view is read once here, so the fragment's view must already exist when this
        // controller is built.
        this.rootView = actionBarFragment.getView();
    }

    public final float parseAmount() {
        String trim = this.amountInput.editText.getText().toString().trim();
        // An empty field and unparsable text both give -1; for example "" and "12a" give -1, while
        // " 25.5 " is trimmed and gives 25.5.
        if (trim.isEmpty()) {
            return -1.0f;
        }
        float f;
        try {
            f = Float.valueOf(trim);
        } catch (Exception e) {
            f = -1.0f;
        }
        return f;
    }

    /**
     * Only the auto-replenish label gets the selected style; the deposit and low-balance labels
     * get the plain style with their own top drawables, and the remove label only changes colour.
     */
    public final void highlightSteps() {
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_deposit);
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_auto_replenish);
        TextView textView3 = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_low_balance);
        TextView textView4 = (TextView) this.rootView.findViewById(R.id.tv_toggle_option_remove);
        this.fragment.getActivity();
        textView4.setTextColor(-16751550);
        textView.setTextAppearance((BaseActivity) this.fragment.getActivity(), R.style.option_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_17, 0, 0);
        textView2.setTextAppearance((BaseActivity) this.fragment.getActivity(), R.style.option_text_selected);
        textView2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_1c, 0, 0);
        textView3.setTextAppearance((BaseActivity) this.fragment.getActivity(), R.style.option_text);
        textView3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_19, 0, 0);
    }

    /**
     * str picks the layout and str2 is formatted as a phone number into primaryInput; f is rounded
     * into the amount field, so 24.6 becomes "25".
     */
    public final void bindFields(boolean z, String str, String str2, float f) {
        View findViewById;
        View findViewById2;
        View findViewById3;
        this.showDetails = z;
        if ("DEPOSIT_NOTIFICATION".equals(str)) {
            findViewById = this.rootView.findViewById(R.id.ll_deposit_notification);
            findViewById2 = this.rootView.findViewById(R.id.ll_auto_replenish);
            findViewById3 = this.rootView.findViewById(R.id.ll_low_balance);
            this.primaryInput = (InputField) this.rootView.findViewById(R.id.alert_phone_input);
        } else {
            findViewById = this.rootView.findViewById(R.id.ll_auto_replenish_notification);
            findViewById2 = this.rootView.findViewById(R.id.ll_deposit);
            View findViewById4 = this.rootView.findViewById(R.id.alert_lb_text_section);
            this.primaryInput = (InputField) this.rootView.findViewById(R.id.alert_lb_phone_input);
            this.amountInput = (InputField) this.rootView.findViewById(R.id.alert_lb_phone_amount);
            // The amount is written through the same watcher that setupAmountField gets for the
            // phone field.
            BaseFragment.setTextSilently(this.amountInput, String.valueOf(Math.round(f)), this.textWatcher);
            updateAmountColors();
            findViewById3 = findViewById4;
        }
        BaseFragment.setupAmountField(this.primaryInput, this.primaryInput, ViewItem.formatPhoneNumber(str2), null, this.textWatcher);
        updateDepositColors();
        // Of the three sections looked up, the first and third are set to 8 (GONE) and only the
        // second to 0 (VISIBLE).
        findViewById.setVisibility(8);
        findViewById2.setVisibility(0);
        findViewById3.setVisibility(8);
    }

    /**
     * Styles the phone field: with showDetails its label and text get their colours, otherwise the
     * field is disabled and its label and text share one other colour value.
     */
    private void updateDepositColors() {
        if (this.showDetails) {
            TextView textView = (TextView) this.rootView.findViewById(R.id.alert_phone_label);
            this.fragment.getActivity();
            textView.setTextColor(-16751550);
            this.fragment.getResources();
            this.primaryInput.setTextColor(-16477872);
            return;
        }
        TextView textView = (TextView) this.rootView.findViewById(R.id.alert_phone_label);
        this.fragment.getActivity();
        textView.setTextColor(-6184543);
        this.primaryInput.editText.setEnabled(false);
        InputField inputField = this.primaryInput;
        inputField.getResources();
        inputField.editText.setTextColor(-6184543);
    }

    /**
     * Same pattern as updateDepositColors, applied to the amount field and its label.
     */
    private void updateAmountColors() {
        if (this.showDetails) {
            TextView textView = (TextView) this.rootView.findViewById(R.id.alert_lb_phone_amount_label);
            this.fragment.getActivity();
            textView.setTextColor(-16751550);
            this.fragment.getResources();
            this.amountInput.setTextColor(-16477872);
            return;
        }
        TextView textView = (TextView) this.rootView.findViewById(R.id.alert_lb_phone_amount_label);
        this.fragment.getActivity();
        textView.setTextColor(-6184543);
        this.amountInput.editText.setEnabled(false);
        InputField inputField = this.amountInput;
        inputField.getResources();
        inputField.editText.setTextColor(-6184543);
    }
}
