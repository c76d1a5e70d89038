/*
 * Drives the alert options screen of an ActionBarFragment through views found in its root view.
 * styleLabels marks the deposit option as selected. showNotification picks one of two sets of
 * sections and fields by optionId, fills and styles them by the enabled flag, and shows one
 * section while hiding the other two. parseAmount reads the amount back. The flag and both fields
 * are shared state: showNotification writes them, and the style methods and parseAmount read them.
 */
package app.core;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

@SuppressLint({"ClickableViewAccessibility"})
public final class NotificationViewHelper {
    boolean enabled;
    InputField depositAmountField;
    InputField amountField;
    private AmountTextWatcher amountTextWatcher = new AmountTextWatcher(this);
    ActionBarFragment fragment;
    private View rootView;

    public NotificationViewHelper(ActionBarFragment fragment) {
        this.fragment = fragment;
        // The root view is captured once here, so the helper has to be built after the fragment's
        // view exists, since getView returns null before that.
        rootView = fragment.getView();
    }

    public final void styleLabels() {
        TextView depositLabel = (TextView) rootView.findViewById(R.id.tv_toggle_option_deposit);
        TextView autoReplenishLabel = (TextView) rootView.findViewById(R.id.tv_toggle_option_auto_replenish);
        TextView lowBalanceLabel = (TextView) rootView.findViewById(R.id.tv_toggle_option_low_balance);
        TextView removeLabel = (TextView) rootView.findViewById(R.id.tv_toggle_option_remove);
        fragment.getActivity();
        removeLabel.setTextColor(-16751550);
        depositLabel.setTextAppearance((BaseActivity) fragment.getActivity(), R.style.option_text_selected);
        depositLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_18, 0, 0);
        autoReplenishLabel.setTextAppearance((BaseActivity) fragment.getActivity(), R.style.option_text);
        autoReplenishLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_1b, 0, 0);
        lowBalanceLabel.setTextAppearance((BaseActivity) fragment.getActivity(), R.style.option_text);
        lowBalanceLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.alert_option_19, 0, 0);
    }

    public final void showNotification(boolean enabled, String optionId, String message, float defaultAmount) {
        this.enabled = enabled;
        View deposit;
        View autoReplenish;
        View lowBalance;
        // Only the other branch assigns amountField, so parseAmount works only after
        // showNotification has run at least once with an optionId other than DEPOSIT_NOTIFICATION.
        if ("DEPOSIT_NOTIFICATION".equals(optionId)) {
            deposit = rootView.findViewById(R.id.ll_deposit_notification);
            autoReplenish = rootView.findViewById(R.id.ll_auto_replenish);
            lowBalance = rootView.findViewById(R.id.ll_low_balance);
            depositAmountField = (InputField) rootView.findViewById(R.id.deposit_recipient);
        } else {
            deposit = rootView.findViewById(R.id.ll_auto_replenish_notification);
            autoReplenish = rootView.findViewById(R.id.ll_deposit);
            lowBalance = rootView.findViewById(R.id.alert_lb_text_section);
            depositAmountField = (InputField) rootView.findViewById(R.id.deposit_from);
            amountField = (InputField) rootView.findViewById(R.id.deposit_amount);
            // The default is rounded to a whole number, so 25.6 is shown as 26, and it is written
            // through setTextSilently with the shared watcher.
            BaseFragment.setTextSilently(amountField, String.valueOf(Math.round(defaultAmount)), amountTextWatcher);
            styleAmountField();
        }
        BaseFragment.setupAmountField(depositAmountField, depositAmountField, message, null, amountTextWatcher);
        styleDepositField();
        // 0 is View.VISIBLE and 8 is View.GONE: the chosen section shows, and the other two drop
        // out of the layout.
        deposit.setVisibility(0);
        autoReplenish.setVisibility(8);
        lowBalance.setVisibility(8);
    }

    private void styleAmountField() {
        // Disabled: the label and text get one fixed color and editing is turned off. Enabled: the
        // label gets another color and the field's color is set through InputField, while the
        // EditText's enabled state is left as it is.
        if (!enabled) {
            TextView label = (TextView) rootView.findViewById(R.id.tv_deposit_amount_label);
            fragment.getActivity();
            label.setTextColor(-6184543);
            InputField inputField = amountField;
            inputField.editText.setEnabled(false);
            EditText editText = inputField.editText;
            inputField.getResources();
            editText.setTextColor(-6184543);
            return;
        }
        TextView label = (TextView) rootView.findViewById(R.id.tv_deposit_amount_label);
        fragment.getActivity();
        label.setTextColor(-16751550);
        InputField inputField = amountField;
        fragment.getResources();
        inputField.setTextColor(-16477872);
    }

    private void styleDepositField() {
        // Same two-way styling as styleAmountField, applied to the recipient label and
        // depositAmountField.
        if (!enabled) {
            TextView label = (TextView) rootView.findViewById(R.id.tv_deposit_recepient_label);
            fragment.getActivity();
            label.setTextColor(-6184543);
            InputField inputField = depositAmountField;
            inputField.editText.setEnabled(false);
            EditText editText = inputField.editText;
            inputField.getResources();
            editText.setTextColor(-6184543);
            return;
        }
        TextView label = (TextView) rootView.findViewById(R.id.tv_deposit_recepient_label);
        fragment.getActivity();
        label.setTextColor(-16751550);
        InputField inputField = depositAmountField;
        fragment.getResources();
        inputField.setTextColor(-16477872);
    }

    // Returns -1.0 both for blank input and for text that Float.valueOf rejects, so -1 marks no
    // usable amount. For example, " 12.50 " gives 12.5 after trimming, and a typed -1 cannot be
    // told apart from the failure value.
    public final float parseAmount() {
        String value = amountField.editText.getText().toString().trim();
        if (value.isEmpty()) {
            return -1.0f;
        }
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
            return -1.0f;
        }
    }
}
