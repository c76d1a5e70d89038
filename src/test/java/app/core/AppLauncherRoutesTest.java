/*
 * Checks what LauncherActivity does for each WALLET_STATUS stored in the Direct Express
 * preferences and for each kind of launch intent. start() writes the status before building the
 * launcher, and a null status writes nothing. Screens shown in place are checked through the
 * current fragment. Hand-offs are checked through the next started intent and isFinishing.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher's routes, each from the app's own start: Robolectric creates the Application from
 * the manifest, then LauncherActivity with a launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherRoutesTest {

    /** Each test starts a new Application in the same process: no session may carry over. */
    @Before
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static LauncherActivity start(String walletStatus, Intent intent) {
        if (walletStatus != null) {
            // commit() writes synchronously, so the status is in place before the launcher reads
            // it.
            RuntimeEnvironment.getApplication().getSharedPreferences("Direct Express", 0).edit()
                    .putString("WALLET_STATUS", walletStatus).commit();
        }
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    @Test
    public void noStoredStatusShowsTheLandingPage() {
        LauncherActivity activity = start(null, launcherIntent());
        assertTrue(activity.getCurrentFragment() instanceof LandingPageFragment);
    }

    @Test
    public void resetWithUnregisterShowsTheLandingPage() {
        LauncherActivity activity = start("RESET_WITH_UNREGISTER", launcherIntent());
        assertTrue(activity.getCurrentFragment() instanceof LandingPageFragment);
    }

    @Test
    public void anyOtherStatusShowsLogin() {
        for (String status : new String[] {"ACTIVE", "LOCKED", "RESET"}) {
            LauncherActivity activity = start(status, launcherIntent());
            assertTrue(status, activity.getCurrentFragment() instanceof LoginFragment);
            // Cleared between statuses, because the loop starts several launchers within one test.
            DirectExpressCleaner.getInstance().clearInMemoryData();
        }
    }

    @Test
    public void inactiveStartsActivationAndFinishes() {
        // from the launcher, and from the app's own return to this screen, an intent with no action
        for (Intent intent : new Intent[] {launcherIntent(), new Intent()}) {
            LauncherActivity activity = start("INACTIVE", intent);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void inactiveViewLinkHandsActionAndDataToActivation() {
        Uri link = Uri.parse("http://wallet.example/activate?otac=123456");
        LauncherActivity activity = start("INACTIVE", new Intent(Intent.ACTION_VIEW, link));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // The link's action and URI reach ActivationActivity unchanged, which is where its otac
        // value is read.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(link, next.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondInstanceBroughtToFrontFinishes() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is the flag for an existing instance brought forward;
        // even with an ACTIVE status this launcher finishes and starts nothing.
        Intent intent = launcherIntent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LauncherActivity activity = start("ACTIVE", intent);
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
