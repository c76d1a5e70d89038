/*
 * Validates form input strings using the activity's string resources. When a check fails, its
 * method throws a ValidationException carrying the localized message. When the value is
 * acceptable, the method returns normally. Inside each method the checks run in order, so the
 * first failing check decides the message.
 */
package app.core;

import android.app.Activity;
import android.util.Patterns;

import java.util.regex.Pattern;

public final class FieldValidator3 {
    public Activity activity;

    public final void validateCardNumber(String str) throws ValidationException {
        if (str == null || str.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.enter_destination_card_number));
        }
        // Dashes are stripped first. This lets "5123-4567-8901-2346" be checked as its 16 digits.
        String replaceAll = str.replaceAll("-", "");
        if (replaceAll.length() != 16) {
            throw new ValidationException(this.activity.getString(R.string.card_number_invalid));
        } else if (!replaceAll.startsWith("5")) {
            throw new ValidationException(this.activity.getString(R.string.card_number_invalid));
        } else {
            // Luhn checksum over the reversed digits
            int i = 0;
            int i2 = 0;
            String stringBuffer = new StringBuffer(replaceAll).reverse().toString();
            for (int i3 = 0; i3 < stringBuffer.length(); i3++) {
                // Character.digit returns -1 for a non-digit, and that -1 goes into the sums.
                int digit = Character.digit(stringBuffer.charAt(i3), 10);
                // The check digit is at index 0 after reversal. Even indexes are added as they
                // are, and odd indexes are doubled.
                if (i3 % 2 == 0) {
                    i += digit;
                } else {
                    i2 = (digit * 2) + i2;
                    // Subtracting 9 from a doubled digit of 5 or more equals adding its two
                    // digits. For 7: 7*2=14, 14-9=5, which is 1+4.
                    if (digit >= 5) {
                        i2 -= 9;
                    }
                }
            }
            // The number passes only when the combined total is a multiple of 10.
            if (((i + i2) % 10 == 0 ? 1 : null) == null) {
                throw new ValidationException(this.activity.getString(R.string.card_number_invalid));
            }
        }
    }

    public final void validateCvv(String str) throws ValidationException {
        if (str == null || str.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.enter_destination_card_cvv));
        } else if (str.length() != 3) {
            throw new ValidationException(this.activity.getString(R.string.cvv_incomplete));
        }
    }

    public final void validateTaxId(String str) throws ValidationException {
        if (str == null || str.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.enter_tax_id));
        } else if (str.replaceAll("-", "").length() != 9) {
            throw new ValidationException(this.activity.getString(R.string.tax_id_incomplete));
        }
    }

    public final void validatePhoneNumber(String str) throws ValidationException {
        if (str == null || str.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.enter_phone_number));
        } else if (str.length() != 10) {
            throw new ValidationException(this.activity.getString(R.string.phone_number_incomplete));
        }
    }

    public final void validateEmail(String str) throws ValidationException {
        if (str == null || str.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.enter_email_id));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
            throw new ValidationException(this.activity.getString(R.string.email_incorrect));
        }
    }

    public final void validatePassword(String str, boolean z) throws ValidationException {
        if (str == null || str.isEmpty()) {
            throw new ValidationException(this.activity.getString(R.string.enter_password));
        } else if (str.length() < 4) {
            throw new ValidationException(this.activity.getString(R.string.password_incomplete));
        } else if (z && Pattern.compile(DirectExpressCleaner.weakPinPattern).matcher(str).matches()) {
            throw new ValidationException(this.activity.getString(R.string.password_weak));
        }
    }

    public final void validateNewPassword(String str) throws ValidationException {
        // A value equal to the string resource named password is rejected as if it were empty.
        if (str == null || str.isEmpty() || str.equals(this.activity.getString(R.string.password))) {
            throw new ValidationException(this.activity.getString(R.string.new_pin_req));
        }
    }

    public final void validateConfirmPassword(String str) throws ValidationException {
        if (str == null || str.isEmpty() || str.equals(this.activity.getString(R.string.password))) {
            throw new ValidationException(this.activity.getString(R.string.new_pin_req));
        }
    }

    public FieldValidator3(Activity activity) {
        this.activity = activity;
    }
}
