package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dropdown field: a text view showing the chosen value, which opens the choice dialog when
 * tapped (see DropdownTouchListener), and an error text below it.
 */
public class FormField extends LinearLayout
{
    /**
     * The view showing the chosen value. Its id tells DropdownTouchListener which list to open.
     */
    public  TextView         view;

    /**
     * errorView is used for showing the error message if any.
     */
    public  TextView         errorView;

    public  boolean          hasError      = false;

    /**
     * Touches on a field that is not one of the two dropdowns go to this listener, if set.
     */
    OnTouchListener touchListener;

    public FormField(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // attachToRoot is true, so child 0 is the inflated layout: the value view, then the error
        // text.
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.form_field, this, true);
        LinearLayout layout = (LinearLayout) getChildAt(0);
        view = (TextView) layout.getChildAt(0);
        errorView = (TextView) layout.getChildAt(1);
        view.setOnTouchListener(new DropdownTouchListener(this));
    }

    public FormField(Context context)
    {
        this(context, null);
    }

    public void setTextViewId(int id)
    {
        view.setId(id);
    }

    /**
     * Shows the chosen value and clears any error.
     */
    public void setText(String text)
    {
        hasError = false;
        errorView.setVisibility(View.GONE);
        applyBackground(R.drawable.inputfield);
        view.setText(text);
    }

    public void setError(String errorText)
    {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(errorText);
        applyBackground(R.drawable.input_field_error);
        hasError = true;
    }

    public final void applyBackground(int background)
    {
        view.setBackgroundResource(background);
    }

    @Override
    public void setFocusable(boolean focusable)
    {
        view.setFocusable(focusable);
    }

    public void setCustomOnClickListener(OnClickListener listener)
    {
        view.setOnClickListener(listener);
    }
}
