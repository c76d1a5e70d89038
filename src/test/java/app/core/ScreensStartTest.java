package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
 * The landing page the launcher shows for a registered wallet, used as a user would.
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
    public void landingPageRegisterOpensRegistration() {
        LauncherActivity activity = start("ACTIVE");
        assertTrue(activity.getCurrentFragment() instanceof LandingPageFragment);

        activity.findViewById(R.id.txt_register).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }
}
