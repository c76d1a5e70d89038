/*
 * Checks FieldValidator3 and PasswordValidator rules directly, using an Activity only as the
 * Context for their strings. Each call is wrapped by error(), which turns a ValidationException
 * into its message and a pass into null, so every assertion compares against a string resource or
 * null.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application keeps the app's own Application class from starting for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorRulesTest {

    /**
     * Built but never set up; the validators only need its resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final FieldValidator3 fields = new FieldValidator3(activity);
    private final PasswordValidator passcodes = new PasswordValidator(activity);

    private interface Check {
        void run() throws ValidationException;
    }

    private static String error(Check check) {
        try {
            check.run();
        } catch (ValidationException e) {
            return e.getMessage();
        }
        // Reached only when the check passed; any other exception propagates and fails the test.
        return null;
    }

    @Test
    public void cardNumberNeedsSixteenDigitsALeadingFiveAndTheLuhnChecksum() {
        String invalid = activity.getString(R.string.card_number_invalid);
        // Dashes are ignored. The Luhn sum of 5555555555554444 is 60; ending it in 5 gives 61,
        // which is not a multiple of 10, so the next line fails.
        assertEquals(null, error(() -> fields.validateCardNumber("5555-5555-5555-4444")));
        assertEquals(invalid, error(() -> fields.validateCardNumber("5555555555554445")));
        // 4111111111111111 passes the Luhn check but does not start with 5.
        assertEquals(invalid, error(() -> fields.validateCardNumber("4111111111111111")));
        assertEquals(invalid, error(() -> fields.validateCardNumber("555555555555444")));
        assertEquals(activity.getString(R.string.enter_destination_card_number),
                error(() -> fields.validateCardNumber("")));
    }

    @Test
    public void passcodesMustHaveFourDigitsAndNotBeARunOrARepeat() {
        assertEquals(null, error(() -> passcodes.validate("1357")));
        assertEquals(activity.getString(R.string.entry_pin), error(() -> passcodes.validate("135")));
        // 8901 counts as a run, wrapping from 9 to 0.
        assertEquals(activity.getString(R.string.txt_weak_pin), error(() -> passcodes.validate("8901")));
        assertEquals(activity.getString(R.string.txt_weak_pin), error(() -> passcodes.validate("2222")));
        assertEquals(null, error(() -> fields.validatePassword("2468", true)));
        assertEquals(activity.getString(R.string.password_weak), error(() -> fields.validatePassword("3210", true)));
        assertEquals(activity.getString(R.string.password_incomplete), error(() -> fields.validatePassword("12", true)));
    }

    @Test
    public void securityCodeTaxIdAndPhoneLengths() {
        assertEquals(activity.getString(R.string.cvv_incomplete), error(() -> fields.validateCvv("12")));
        assertEquals(null, error(() -> fields.validateTaxId("123-45-6789")));
        assertEquals(activity.getString(R.string.tax_id_incomplete), error(() -> fields.validateTaxId("12345678")));
        assertEquals(activity.getString(R.string.phone_number_incomplete),
                error(() -> fields.validatePhoneNumber("555012345")));
    }
}
