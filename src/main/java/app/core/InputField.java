package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.directexpress.R;

/**
 * This class is an abstraction over the various {@link EditText} fields that we use into our
 * views. This handles Error view initialisation and showing logic of error.
 */
@SuppressLint("Recycle")
public class InputField extends LinearLayout
{
    /**
     * Field is used for setting the text input source. It is an {@link EditText} into the view.
     */
    public  EditText         editText;

    /**
     * errorView is used for showing the error message if any.
     */
    public  TextView         errorView;

    /**
     * hasError is the flag used to determine any error.
     */
    public  boolean          hasError      = false;

    private int              inputType;

    private TransformationMethod transformationMethod;

    private InputFilter[]    filters;

    /**
     * Stored only; the custom setters never attach these to editText, so the listeners set in the
     * constructor stay in place.
     */
    OnTouchListener touchListener;

    OnFocusChangeListener focusChangeListener;

    /**
     * Used for initialisation of field.
     *
     * @param context to get the resources list and layout
     * @param attrs Used for obtaining attributes from XML
     */
    public InputField(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // attachToRoot is true, so child 0 is the inflated layout. Its child 0 must be the
        // EditText and child 1 the error TextView.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.input_field, this, true);
        LinearLayout layout = (LinearLayout)getChildAt(0);
        editText = ((EditText) layout.getChildAt(0));
        // Keeps the input type from the layout so applyBackground can restore it.
        inputType = editText.getInputType();
        editText.setOnFocusChangeListener(new FieldFocusListener4(this, this));
        editText.setOnTouchListener(new DelegatingTouchListener(this, this));
        errorView = ((TextView) layout.getChildAt(1));
    }

    /**
     * Used for initialisation of field.
     *
     * @param context used for getting the context.
     */
    public InputField(Context context)
    {
        this(context, null);
    }

    /**
     * Used to set the error text into the view. It also change the background image of EditText
     * field as per error.
     *
     * @param errorText which is a string value of error.
     */

    public void setError(String errorText)
    {
        // Shows the message, switches to the error background and puts the cursor after the last
        // character. setText is what clears the error again.
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(errorText);
        applyBackground(R.drawable.input_field_error);
        editText.setSelection(editText.length());
        hasError = true;
    }

    /**
     * Sets the background of the {@link EditText} and reapplies padding, text size and the stored
     * transformation method, filters and input type.
     *
     * @param background the drawable resource to use.
     */
    public final void applyBackground(int background)
    {
        // A new background brings its own padding, so padding and text size are applied again
        // afterwards. setSingleLine replaces the transformation method and changes input type
        // flags. Both are therefore reapplied after it, in this order.
        editText.setBackgroundResource(background);
        int paddingPixel = (int) getResources().getDimension(R.dimen.inputfield_padding);
        editText.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
        editText.setTextSize(0, getResources().getDimension(R.dimen.entry_size));
        editText.setSingleLine(true);
        editText.setTransformationMethod(transformationMethod);
        // Filters are reapplied only if setFilters stored some. Otherwise the current filters
        // stay.
        if (filters != null)
        {
            editText.setFilters(filters);
        }
        editText.setInputType(inputType);
    }
    /**
     * @param i to set preferable input format.
     */
    public void setInputType(int i)
    {
        inputType = i;
        editText.setInputType(inputType);
    }

    /**
     * Used to set max text length.
     *
     * @param maxLength which is integer value
     */
    public void setMaxLength(int maxLength)
    {
        // The length filter is not stored. If filters were set through setFilters, the next
        // setError or setText replaces this limit with them.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    /**
     * Sets the transformation method of the {@link EditText}. It is kept and reapplied whenever
     * the background changes.
     *
     * @param method TransformationMethod value.
     */
    public void setTransformationMethod(TransformationMethod method)
    {
        // Stored so that applyBackground reapplies it, for example to keep a password field masked
        // after setError.
        transformationMethod = method;
        editText.setTransformationMethod(method);
    }

    /**
     * Moves the cursor of the {@link EditText} to the given position.
     *
     * @param position which is integer value.
     */
    public void setSelection(int position)
    {
        editText.setSelection(position);
    }

    /**
     * @param filters This is set on editText.
     */
    public void setFilters(InputFilter[] filters)
    {
        this.filters = filters;
        editText.setFilters(filters);
    }

    /**
     * Set additional input method editor (IME) options on the {@link EditText}.
     *
     * @param imeOptions magic options added to IME.
     */
    public void setImeOptions(int imeOptions)
    {
        editText.setImeOptions(imeOptions);
    }

    /**
     * Set options and text to the IME (Editor) setImeActionLabel on {@link EditText}.
     *
     * @param label The action label desired for the Enter key of a soft keyboard.
     * @param actionId the integer value of action.
     */
    public void setImeActionLabel(String label, int actionId)
    {
        editText.setImeActionLabel(label, actionId);
    }

    /**
     * Used to set text value into our {@link EditText} field.
     *
     * @param text which is text value of Entry.s
     */
    public void setText(String text)
    {
        // Clears the error state and default background before the text is set, then moves focus
        // to the field.
        hasError = false;
        errorView.setVisibility(View.GONE);
        applyBackground(R.drawable.input_field_default);
        editText.setText(text);
        editText.requestFocus();
    }

    /**
     * Used to set isEnable state of into our {@link EditText} field.
     *
     * @param isEnable which is state of field.
     */
    public void setEnable(boolean isEnable)
    {
        editText.setEnabled(isEnable);
    }

    /**
     * @param focusable to indicate whether this field is focusable or not.
     */
    @Override
    public void setFocusable(boolean focusable)
    {
        editText.setFocusable(focusable);
    }

    /**
     * Defines a callback to be invoked when the focus state changes. This when this field lost
     * or gain the focus.
     *
     * @param listener A callback.
     */
    public void setCustomOnFocusChangeListener(OnFocusChangeListener listener)
    {
        this.focusChangeListener = listener;
    }

    /**
     * Defines a callback to be invoked when action is tap on field.
     *
     * @param listener A callback.
     */
    public void setCustomOnTouchListener(OnTouchListener listener)
    {
        this.touchListener = listener;
    }

    /**
     * Makes the {@link EditText} field request to acquire keyboard focus.
     */
    public void setRequestFocus()
    {
        editText.requestFocus();
    }

    /**
     * Sets the text color of the {@link EditText}.
     *
     * @param color the text color
     */
    public void setTextColor(int color)
    {
        editText.setTextColor(color);
    }

    /**
     * This is a hint of {@link EditText}. It will be shown until you type a text in {@link EditText}.
     *
     * @param hint This hint would be shown into {@link EditText}.
     */
    public void setHint(String hint)
    {
        editText.setHint(hint);
    }

    /**
     * Set the color of the hint text of the {@link EditText}.
     *
     * @param color The color of the hint text.
     */
    public void setHintTextColor(int color)
    {
        editText.setHintTextColor(color);
    }
}
