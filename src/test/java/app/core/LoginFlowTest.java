package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Login by passcode from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        DirectExpressCleaner.getInstance().clearInMemoryData();
        server = StubServer.start(0);
        System.setProperty("stub.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("stub.server");
        server.stop();
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static void dump(android.view.View v) {
        if (v instanceof TextView) System.out.println("DBG text " + ((TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i));
    }

    /** A fresh start shows the login screen; the passcode is typed and the login button tapped. */
    private static LauncherActivity login(String passcode) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
        assertTrue(launcher.getCurrentFragment() instanceof LoginFragment);
        ((PinEntryView) launcher.findViewById(R.id.txtUserPassword)).setText(passcode);
        launcher.findViewById(R.id.login).performClick();
        return launcher;
    }

    @Test
    public void theSeededPasscodeOpensHomeWithTheCards() throws Exception {
        LauncherActivity launcher = login("2580");
        for (int i = 0; i < 60 && shadowOf(launcher).peekNextStartedActivity() == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("DBG dialog=" + launcher.dialog + " frag=" + launcher.getCurrentFragment() + " key=" + UserSession.getInstance().getPublicKey());
        if (launcher.dialog != null) { android.view.View v = launcher.dialog.getWindow().getDecorView(); dump(v); }
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(() -> home.findViewById(R.id.acc_desc) != null
                && ((TextView) home.findViewById(R.id.acc_desc)).getText().length() > 0);
        System.out.println("CARD " + ((TextView) home.findViewById(R.id.acc_desc)).getText());
    }
}
