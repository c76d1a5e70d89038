package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first screens the launcher shows, used as a user would: the passcode screen of a fresh
 * install and the landing page of a registered wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest {

    /** Each test starts a new Application in the same process: no session may carry over. */
    @Before
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    private static LauncherActivity start(String walletStatus) {
        if (walletStatus != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Direct Express", 0).edit()
                    .putString("WALLET_STATUS", walletStatus).commit();
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    @Test
    public void loginRefusesAnEmptyPasscodeBeforeAnyRequest() {
        LauncherActivity activity = start(null);
        assertTrue(activity.getCurrentFragment() instanceof LoginFragment);

        activity.findViewById(R.id.login).performClick();

        PinEntryView passcode = (PinEntryView) activity.findViewById(R.id.txtUserPassword);
        TextView error = (TextView) ((ViewGroup) passcode.getChildAt(0)).getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.passcode_required), error.getText().toString());
    }

    @Test
    public void landingPageRegisterOpensRegistration() {
        LauncherActivity activity = start("ACTIVE");
        assertTrue(activity.getCurrentFragment() instanceof LandingPageFragment);

        activity.findViewById(R.id.txt_register).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
