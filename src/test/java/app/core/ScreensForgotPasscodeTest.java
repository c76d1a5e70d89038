package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ForgotPasscodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot passcode without a stored wallet: the questions screen hands over to the card number
 * step, which checks the number before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensForgotPasscodeTest {

    /** Each test starts a new Application in the same process: no session may carry over. */
    @Before
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    @Test
    public void withoutAWalletTheCardNumberIsAskedAndChecked() {
        ForgotPasscodeActivity activity = Robolectric.buildActivity(ForgotPasscodeActivity.class).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof CardNumberFragment);

        activity.findViewById(R.id.button_7).performClick();

        InputField cardNumber = (InputField) activity.findViewById(R.id.card_number_input);
        assertTrue(cardNumber.hasError);
        assertEquals(View.VISIBLE, cardNumber.errorView.getVisibility());
        assertEquals(activity.getString(R.string.enter_destination_card_number), cardNumber.errorView.getText().toString());
    }
}
