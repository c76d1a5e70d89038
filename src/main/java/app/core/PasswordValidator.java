/*
 * Checks a PIN in order: missing or empty, shorter than four characters, then matching the
 * weak-PIN pattern. The first check that fails throws a ValidationException carrying the
 * activity's message for that case.
 */
package app.core;

import android.app.Activity;

import java.util.regex.Pattern;

public final class PasswordValidator {
    public Activity activity;

    public PasswordValidator(Activity activity) {
        this.activity = activity;
    }

    public final void validate(String pin) throws ValidationException {
        if (pin == null || pin.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.txt_enter_pin));
        } else if (pin.length() < 4) {
            throw new ValidationException(this.activity.getString(R.string.entry_pin));
        } else if (Pattern.compile(DirectExpressCleaner.weakPinPattern).matcher(pin).matches()) {
            throw new ValidationException(this.activity.getString(R.string.txt_weak_pin));
        }
    }
}
