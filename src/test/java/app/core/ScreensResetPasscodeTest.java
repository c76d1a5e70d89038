package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ResetPasscodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reset passcode, first step: the new passcode and its confirmation must match before the
 * security questions are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensResetPasscodeTest {

    /** Each test starts a new Application in the same process: no session may carry over. */
    @Before
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    private static void type(PinEntryView pin, String digits) {
        pin.digit1.setText(digits.substring(0, 1));
        pin.digit2.setText(digits.substring(1, 2));
        pin.digit3.setText(digits.substring(2, 3));
        pin.digit4.setText(digits.substring(3, 4));
    }

    private static String error(PinEntryView pin) {
        return ((TextView) ((ViewGroup) pin.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void differentConfirmationStaysOnTheScreenWithAnError() {
        ResetPasscodeActivity activity = Robolectric.buildActivity(ResetPasscodeActivity.class).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof PasscodeResetFragment);
        PasscodeResetFragment screen = (PasscodeResetFragment) activity.getCurrentFragment();

        type(screen.newPasscodeField, "1357");
        type(screen.confirmPasscodeField, "1358");
        activity.findViewById(R.id.reset_start).performClick();

        assertEquals(activity.getString(R.string.reset_mismatch), error(screen.confirmPasscodeField));
        assertTrue(activity.getCurrentFragment() instanceof PasscodeResetFragment);
    }
}
