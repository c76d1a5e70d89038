package app.core;

import android.app.ActionBar;
import android.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Base of the app's screens. The activity asks the top screen about back presses, clicks routed
 * through onClickEvent and the presenter to cancel; each screen sets up its action bar whenever it
 * is shown and clears its input when a request is cancelled.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void setupActionBar();

    protected abstract void clearFields();

    protected boolean usesTabs() {
        return false;
    }

    public boolean handleBackPress() {
        return false;
    }

    public ServiceCallback getPresenter() {
        return null;
    }

    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShown();
        }
    }

    private void onShown() {
        ActionBar actionBar = getActivity().getActionBar();
        if (!usesTabs() && actionBar != null) {
            actionBar.removeAllTabs();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
        setupActionBar();
    }

    public void clearFocus() {
        View focused = getView() == null ? null : getView().findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /**
     * Shows the server's message (or the given one when the server sent none) and hands it to
     * the callback, if any.
     */
    public void showServerError(ServiceException exception, String message, View.OnClickListener listener,
                                StringResultCallback callback) {
        String text = exception.getMessage() == null || exception.getMessage().isEmpty() ? message : exception.getMessage();
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error), text, listener);
        if (callback != null) {
            callback.onFailure(text);
        }
    }

    /**
     * The dialog shown when a request could not start for want of a connection; without a
     * listener its button just closes it.
     */
    public void showDialog(View.OnClickListener listener) {
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.error), getString(R.string.network_unavailable),
                listener != null ? listener : new ChildDismissListener(this));
    }

    /**
     * The dialog shown when the session has timed out; its button runs the listener.
     */
    public void setLogoutListener(View.OnClickListener listener) {
        ((BaseActivity) getActivity()).showMessageDialog(getString(R.string.app_title), getString(R.string.session_timeout), listener);
    }

    /**
     * Sets the field's focus and touch callbacks.
     */
    public static void setupField(InputField field, View.OnFocusChangeListener focusListener,
                                  View.OnTouchListener touchListener) {
        field.setCustomOnFocusChangeListener(focusListener);
        field.setCustomOnTouchListener(touchListener);
    }

    /**
     * Sets the field's focus callback; the keyboard's Next action moves on to the next view.
     */
    public static void linkFields(InputField field, final View next, View.OnFocusChangeListener focusListener) {
        field.setCustomOnFocusChangeListener(focusListener);
        field.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        field.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_NEXT && next.requestFocus();
            }
        });
    }

    /**
     * As linkFields, with the text to show (if any) and a touch callback.
     */
    public static void setupField(InputField field, View next, String text,
                                  View.OnFocusChangeListener focusListener, View.OnTouchListener touchListener) {
        if (text != null) {
            field.setText(text);
        }
        linkFields(field, next, focusListener);
        field.setCustomOnTouchListener(touchListener);
    }

    /**
     * As linkFields for an amount field whose watcher is added after the text is set.
     */
    public static void setupAmountField(InputField field, View next, String text,
                                        View.OnFocusChangeListener focusListener, TextWatcher watcher) {
        setupField(field, next, null, focusListener, null);
        setTextSilently(field, text, watcher);
    }

    /**
     * Sets the text without the watcher seeing it; the watcher then follows the user's edits.
     */
    public static void setTextSilently(InputField field, String text, TextWatcher watcher) {
        if (watcher != null) {
            field.editText.removeTextChangedListener(watcher);
        }
        if (text != null) {
            field.setText(text);
        }
        if (watcher != null) {
            field.editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Sets up a passcode field: the view that takes focus after the last digit, the focus and touch
     * callbacks and, when given, the check box that shows or hides the digits.
     */
    public static void setupPinField(final PinEntryView pin, View next, View.OnFocusChangeListener focusListener,
                                     CheckBox showDigits, View.OnTouchListener touchListener) {
        pin.setNextFocusableView(next);
        pin.setCustomOnFocusChangeListener(focusListener);
        pin.setCustomOnTouchListener(touchListener);
        if (showDigits != null) {
            showDigits.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checked) {
                        pin.setPasscodeVisible();
                    } else {
                        pin.setPasscodeInvisible();
                    }
                }
            });
        }
    }

    /**
     * Shows the text with the part from start to end as a link that runs the listener.
     */
    public void setClickableText(String text, TextView view, int start, int end, View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new LinkSpan(this, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the text with its first characters, up to length, underlined.
     */
    public void underlineText(String text, TextView view, int length) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new UnderlineSpan(), 0, Math.min(length, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
