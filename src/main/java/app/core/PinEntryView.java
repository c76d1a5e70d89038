/*
 * Four single-character numeric boxes act together as one PIN field. The constructor inflates
 * R.layout.pin_entry and takes the boxes and error label by child index. Each configureDigit
 * method then installs its box's transformation, length filter, key listener and touch listener.
 * setError, clearError and the passcode toggles restyle the boxes and re-run those methods,
 * replacing the earlier listeners. Touch and focus requests are sent to the first empty box,
 * backspace walks focus backward, and getPinText joins the boxes into the entered PIN.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint({"Recycle"})
public class PinEntryView extends LinearLayout {
    public KeyListenerEditText digit1;
    public KeyListenerEditText digit2;
    public KeyListenerEditText digit3;
    public KeyListenerEditText digit4;
    public TextView.OnEditorActionListener editorActionListener;
    // Set true by setError and false by clearError; PinTouchListener reads it to decide whether a
    // touch on a complete PIN restarts entry.
    boolean hasError = false;
    private TextView errorView;
    OnFocusChangeListener focusChangeListener;
    private final int inputLength = 1;
    // Optional listener that PinTouchListener calls after its own handling; its return value is
    // ignored.
    private View.OnTouchListener customTouchListener;
    // Chooses between MaskedTransformation and VisibleTransformation in the configureDigit
    // methods; starts false.
    private boolean passcodeVisible = false;
    // The IME label and options are stored so that configureDigit4 can put them back after the box
    // is reconfigured.
    private String imeActionLabel;
    private int imeOptions;
    // Target handed to digit4's transformation; configureDigit4 falls back to digit4 itself when
    // this is unset.
    private View nextFocusableView;

    // Touch handler shared by all four boxes. It always consumes the event by returning true, and
    // it forwards the event to customTouchListener after moving focus.
    final class PinTouchListener implements OnTouchListener {
        private PinEntryView owner = PinEntryView.this;
        private PinEntryView entryView;

        public PinTouchListener(PinEntryView entryView) {
            this.entryView = entryView;
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // In error state with all four boxes filled, the whole PIN is wiped and entry restarts
            // at digit1. In every other case focus goes to the first empty box, exactly as without
            // an error.
            if (this.owner.hasError) {
                boolean isCompleted;
                PinEntryView pinEntryView = this.entryView;
                if (pinEntryView.digit1.getText().toString().isEmpty()
                        || pinEntryView.digit2.getText().toString().isEmpty()
                        || pinEntryView.digit3.getText().toString().isEmpty()) {
                    isCompleted = false;
                } else if (pinEntryView.digit4.getText().toString().isEmpty()) {
                    isCompleted = false;
                } else {
                    isCompleted = true;
                }
                if (isCompleted) {
                    this.owner.clearDigits();
                    this.owner.digit1.requestFocus();
                    ((InputMethodManager) this.owner.getContext().getSystemService("input_method")).showSoftInput(this.owner.digit1, 1);
                    if (PinEntryView.this.customTouchListener != null) {
                        PinEntryView.this.customTouchListener.onTouch(v, event);
                    }
                    return true;
                }
                this.owner.focusNextEmptyField();
                if (PinEntryView.this.customTouchListener != null) {
                    PinEntryView.this.customTouchListener.onTouch(v, event);
                }
                return true;
            }
            this.owner.focusNextEmptyField();
            if (PinEntryView.this.customTouchListener != null) {
                PinEntryView.this.customTouchListener.onTouch(v, event);
            }
            return true;
        }
    }

    // Backspace handler, where first is the box it is attached to and next is the box before it.
    final class PinKeyListener implements OnKeyListener {
        private PinEntryView owner = PinEntryView.this;
        private KeyListenerEditText first;
        private KeyListenerEditText next;
        private boolean clearCurrentOnly;

        public PinKeyListener(KeyListenerEditText first, KeyListenerEditText next, boolean clearCurrentOnly) {
            this.first = first;
            this.next = next;
            this.clearCurrentOnly = clearCurrentOnly;
        }

        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a key-down (action 0) of KEYCODE_DEL (67) is handled; every other key returns
            // false, so normal input carries on.
            if (keyCode != 67 || event.getAction() != 0) {
                return false;
            }
            // Example for digit4 (clearCurrentOnly true): if it holds "7", backspace clears only
            // digit4, and a second backspace on the now empty box clears digit3 and focuses it.
            // For digit2 and digit3, a single backspace clears both the box and the one before it.
            if (this.clearCurrentOnly && !this.first.getText().toString().isEmpty()) {
                this.first.setText("");
            } else {
                this.first.setText("");
                this.next.setText("");
                this.next.requestFocus();
                if (this.next.getText().length() != 0) {
                    this.next.setSelection(1);
                }
            }
            return true;
        }
    }

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.pin_entry, this, true);
        LinearLayout gridView = (LinearLayout) getChildAt(0);
        this.errorView = (TextView) gridView.getChildAt(1);
        this.digit1 = (KeyListenerEditText) ((LinearLayout) gridView.getChildAt(0)).getChildAt(0);
        this.digit2 = (KeyListenerEditText) ((LinearLayout) gridView.getChildAt(0)).getChildAt(1);
        this.digit3 = (KeyListenerEditText) ((LinearLayout) gridView.getChildAt(0)).getChildAt(2);
        this.digit4 = (KeyListenerEditText) ((LinearLayout) gridView.getChildAt(0)).getChildAt(3);
        // passcodeVisible is still false here, so every box starts with VisibleTransformation and
        // the one-character filter.
        configureDigit1();
        configureDigit2();
        configureDigit3();
        configureDigit4();
    }

    // Trims and concatenates the boxes in order; "1", "2", "", "4" gives "124". Empty boxes simply
    // drop out, so a result shorter than four characters means digits are missing.
    public final SpannableStringBuilder getPinText() {
        return new SpannableStringBuilder(((((this.digit1.getText().toString().trim() + this.digit2.getText().toString().trim()) + this.digit3.getText().toString().trim()) + this.digit4.getText().toString().trim())));
    }

    // Shows the message and switches every box to the error background, re-running its configure
    // method. It then sets hasError, so the next touch on a complete PIN clears it.
    public void setError(String error) {
        this.errorView.setVisibility(0);
        this.errorView.setText(error);
        applyFieldStyle(R.drawable.pin_field_error, this.digit1);
        configureDigit1();
        applyFieldStyle(R.drawable.pin_field_error, this.digit2);
        configureDigit2();
        applyFieldStyle(R.drawable.pin_field_error, this.digit3);
        configureDigit3();
        applyFieldStyle(R.drawable.pin_field_error, this.digit4);
        configureDigit4();
        this.hasError = true;
    }

    private void applyFieldStyle(int backgroundResource, KeyListenerEditText field) {
        // Resource dimensions come back in pixels, hence unit 0 (TypedValue.COMPLEX_UNIT_PX) for
        // the text size.
        int padding = (int) getResources().getDimension(R.dimen.pin_padding);
        field.setPadding(padding, padding, padding, padding);
        field.setTextSize(0, getResources().getDimension(R.dimen.pin_text_size));
        field.setSingleLine(true);
        field.setBackgroundResource(backgroundResource);
    }

    // Only digit4 receives IME options. The value is stored so configureDigit4 can reapply it, but
    // a value of 0 is never reapplied there.
    public void setImeOptions(int imeOptions) {
        this.imeOptions = imeOptions;
        this.digit4.setImeOptions(imeOptions);
    }

    // Label and action id go to digit4 only. They are stored for configureDigit4, which reapplies
    // the label whenever it is non-null.
    public void setImeActionLabel(String label, int actionId) {
        this.imeActionLabel = label;
        this.imeOptions = actionId;
        this.digit4.setImeActionLabel(label, actionId);
    }

    // Clears the error state and all four boxes. requestFocus() then reaches the overridden
    // requestFocus(int, Rect), which puts focus and the keyboard on digit1, since every box is now
    // empty.
    public void setText(String text) {
        clearError();
        clearDigits();
        requestFocus();
    }

    private void clearDigits() {
        this.digit1.setText("");
        this.digit2.setText("");
        this.digit3.setText("");
        this.digit4.setText("");
    }

    public void setEnable(boolean enabled) {
        this.digit1.setEnabled(enabled);
        this.digit2.setEnabled(enabled);
        this.digit3.setEnabled(enabled);
        this.digit4.setEnabled(enabled);
    }

    // Passes the flag to the four boxes only; super is not called, so the layout's own focusable
    // flag stays as it was.
    @Override
    public void setFocusable(boolean focusable) {
        this.digit1.setFocusable(focusable);
        this.digit2.setFocusable(focusable);
        this.digit3.setFocusable(focusable);
        this.digit4.setFocusable(focusable);
    }

    public void setCustomOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    // Touch listener that PinTouchListener calls after its own focus handling.
    public void setCustomOnTouchListener(View.OnTouchListener listener) {
        this.customTouchListener = listener;
    }

    // Inverse of setError: hides the label, then restores the default background on each box and
    // reconfigures it.
    public final void clearError() {
        this.hasError = false;
        this.errorView.setVisibility(8);
        applyFieldStyle(R.drawable.pin_field_default, this.digit1);
        configureDigit1();
        applyFieldStyle(R.drawable.pin_field_default, this.digit2);
        configureDigit2();
        applyFieldStyle(R.drawable.pin_field_default, this.digit3);
        configureDigit3();
        applyFieldStyle(R.drawable.pin_field_default, this.digit4);
        configureDigit4();
    }

    public void setRequestFocus() {
        this.digit1.requestFocus();
    }

    public void setTextColor(int color) {
        this.digit1.setTextColor(color);
        this.digit2.setTextColor(color);
        this.digit3.setTextColor(color);
        this.digit4.setTextColor(color);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    // Reconfigures digit4 straight away so that its transformation targets the new view.
    public void setNextFocusableView(View view) {
        this.nextFocusableView = view;
        configureDigit4();
    }

    // Replaces the backgrounds only; a later setError or clearError puts its own drawable back
    // over them.
    public void setBackgroundColorForPinBlocks(int backgroundResource) {
        this.digit1.setBackgroundResource(backgroundResource);
        this.digit2.setBackgroundResource(backgroundResource);
        this.digit3.setBackgroundResource(backgroundResource);
        this.digit4.setBackgroundResource(backgroundResource);
    }

    // When passcodeVisible is true, the box gets a masked transformation aimed at digit2 and its
    // cursor moves to the end of the text. Otherwise it gets a visible transformation and a
    // one-character LengthFilter. Filters are set only in the else branch, so the filter installed
    // at construction stays in force in masked mode. Input type 2 is TYPE_CLASS_NUMBER. digit1
    // gets no key listener, so backspace on it has no custom handling.
    private void configureDigit1() {
        if (this.passcodeVisible) {
            this.digit1.setTransformationMethod(new MaskedTransformation(1, this.digit2));
            this.digit1.setInputType(2);
            this.digit1.setSelection(this.digit1.getText().toString().length());
        } else {
            this.digit1.setTransformationMethod(new VisibleTransformation(1, this.digit2));
            this.digit1.setInputType(2);
            this.digit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        }
        this.digit1.setOnTouchListener(new PinTouchListener(this));
    }

    // Same as configureDigit1, but the transformation targets digit3, and a PinKeyListener makes
    // backspace clear digit2 and digit1 and focus digit1.
    private void configureDigit2() {
        if (this.passcodeVisible) {
            this.digit2.setTransformationMethod(new MaskedTransformation(1, this.digit3));
            this.digit2.setInputType(2);
            this.digit2.setSelection(this.digit2.getText().toString().length());
        } else {
            this.digit2.setTransformationMethod(new VisibleTransformation(1, this.digit3));
            this.digit2.setInputType(2);
            this.digit2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        }
        this.digit2.setCustomOnKeyListener(new PinKeyListener(this.digit2, this.digit1, false));
        this.digit2.setOnTouchListener(new PinTouchListener(this));
    }

    // Same pattern one position on: the transformation targets digit4, and backspace clears digit3
    // and digit2 and focuses digit2.
    private void configureDigit3() {
        if (this.passcodeVisible) {
            this.digit3.setTransformationMethod(new MaskedTransformation(1, this.digit4));
            this.digit3.setInputType(2);
            this.digit3.setSelection(this.digit3.getText().toString().length());
        } else {
            this.digit3.setTransformationMethod(new VisibleTransformation(1, this.digit4));
            this.digit3.setInputType(2);
            this.digit3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        }
        this.digit3.setCustomOnKeyListener(new PinKeyListener(this.digit3, this.digit2, false));
        this.digit3.setOnTouchListener(new PinTouchListener(this));
    }

    private void configureDigit4() {
        // With no next view set, digit4 points at itself, so its transformation never receives
        // null.
        if (this.nextFocusableView == null) {
            this.nextFocusableView = this.digit4;
        }
        if (this.passcodeVisible) {
            this.digit4.setTransformationMethod(new MaskedTransformation(1, this.nextFocusableView));
            this.digit4.setInputType(2);
            this.digit4.setSelection(this.digit4.getText().toString().length());
        } else {
            this.digit4.setTransformationMethod(new VisibleTransformation(1, this.nextFocusableView));
            this.digit4.setInputType(2);
            this.digit4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        }
        // clearCurrentOnly true lets a filled last box be erased on its own before backspace moves
        // back to digit3.
        this.digit4.setCustomOnKeyListener(new PinKeyListener(this.digit4, this.digit3, true));
        this.digit4.setOnTouchListener(new PinTouchListener(this));
        // IME settings stored by the setters are put back on every run, because setError,
        // clearError and the passcode toggles all call this again.
        if (this.imeOptions != 0) {
            setImeOptions(this.imeOptions);
        }
        if (this.imeActionLabel != null) {
            setImeActionLabel(this.imeActionLabel, this.imeOptions);
        }
        if (this.editorActionListener != null) {
            this.digit4.setOnEditorActionListener(this.editorActionListener);
        }
        this.digit4.setOnFocusChangeListener(new ValidatingFocusListener(this, this));
    }

    // Switches every box to MaskedTransformation and moves each cursor to the end; the length
    // filters from construction remain.
    public void setPasscodeVisible() {
        this.passcodeVisible = true;
        configureDigit1();
        configureDigit2();
        configureDigit3();
        configureDigit4();
    }

    // Switches every box back to VisibleTransformation and sets the one-character filter again.
    public void setPasscodeInvisible() {
        this.passcodeVisible = false;
        configureDigit1();
        configureDigit2();
        configureDigit3();
        configureDigit4();
    }

    // Any focus request, from any direction, is sent to the first empty box and reported as
    // handled.
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        focusNextEmptyField();
        return true;
    }

    // Picks the box after the last filled one, checking digit3 first. "4","","","" focuses digit2,
    // "4","2","","" focuses digit3, any text in digit3 focuses digit4, and all empty focuses
    // digit1. Only these checks apply, so "","5","","" focuses digit3.
    private void focusNextEmptyField() {
        View toFocus = this.digit4;
        if (!this.digit3.getText().toString().isEmpty()) {
            toFocus = this.digit4;
        } else if (!this.digit2.getText().toString().isEmpty()) {
            toFocus = this.digit3;
        } else if (!this.digit1.getText().toString().isEmpty()) {
            toFocus = this.digit2;
        } else if (this.digit1.getText().toString().isEmpty()) {
            toFocus = this.digit1;
        }
        toFocus.requestFocus();
        ((InputMethodManager) getContext().getSystemService("input_method")).showSoftInput(toFocus, 1);
    }
}
