/*
 * Tests FieldValidator's messages. The error helper runs a check and returns the
 * ValidationException's message, or null when the check passes. Each assertion therefore compares
 * against a string resource or null.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FieldValidatorTest {

    /**
     * The validator is built on a bare Activity, and the expected messages come from that
     * activity's string resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final FieldValidator validator = new FieldValidator(activity);

    /**
     * Turns a throwing check into a value: the exception's message on failure, null on success.
     */
    private String error(ThrowingCheck check) {
        try {
            check.run();
        } catch (ValidationException e) {
            return e.getMessage();
        }
        return null;
    }

    private interface ThrowingCheck {
        void run() throws ValidationException;
    }

    @Test
    public void activationCodeMustHaveSixCharactersWithTheChannelsMessage() {
        assertEquals(null, error(() -> validator.checkCode("123456", "EMAIL")));
        // Codes of five and seven characters both fail, and a lower-case "email" still gets the
        // email message, so the channel is matched regardless of case; an empty code has its own
        // message for each channel.
        assertEquals(activity.getString(R.string.activation_code_invalid_email),
                error(() -> validator.checkCode("12345", "email")));
        assertEquals(activity.getString(R.string.activation_code_invalid_sms),
                error(() -> validator.checkCode("1234567", "SMS")));
        assertEquals(activity.getString(R.string.activation_code_empty_sms),
                error(() -> validator.checkCode("", "SMS")));
    }

    @Test
    public void phoneAndEmailChecks() {
        // Ten digits pass and nine fail; an empty phone or email gets the empty message rather
        // than the invalid one.
        assertEquals(null, error(() -> validator.checkPhone("2025550123")));
        assertEquals(activity.getString(R.string.phone_invalid), error(() -> validator.checkPhone("202555012")));
        assertEquals(activity.getString(R.string.phone_empty), error(() -> validator.checkPhone("")));
        assertEquals(null, error(() -> validator.checkEmail("holder@mail.example")));
        assertEquals(activity.getString(R.string.email_invalid), error(() -> validator.checkEmail("holder@")));
        assertEquals(activity.getString(R.string.email_empty), error(() -> validator.checkEmail("")));
    }
}
