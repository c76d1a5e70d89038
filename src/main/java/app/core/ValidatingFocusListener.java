/*
 * Focus handler for a PIN entry field. When the field loses focus, it clears firstField's error if
 * firstField's hasError flag is false. If the field's text is non-empty, it then forwards the
 * focus loss to firstField's own listener with secondField as the view. The cast requires the
 * watched view to be a KeyListenerEditText.
 */
package app.core;

import android.view.View;

final class ValidatingFocusListener implements View.OnFocusChangeListener
{
    private PinEntryView firstField;
    private PinEntryView secondField;

    ValidatingFocusListener(PinEntryView firstField, PinEntryView secondField)
    {
        this.firstField = firstField;
        this.secondField = secondField;
    }
    @Override
    public void onFocusChange(final View v, final boolean hasFocus)
    {
        if (!hasFocus)
        {
            if (!firstField.hasError)
            {
                firstField.clearError();
            }
            if (!((KeyListenerEditText) v).getText().toString().isEmpty() &&
                firstField.focusChangeListener != null)
            {
                firstField.focusChangeListener.onFocusChange(secondField, hasFocus);
            }
        }
    }
}
