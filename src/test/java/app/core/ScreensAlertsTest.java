package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

/**
 * Alerts from the app's start: after login, the alerts tile shows the stored deposit alert, and a
 * new e-mail address typed into it is saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensAlertsTest {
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

    private static HomeActivity loginHome() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
        PinEntryView pin = launcher.findViewById(R.id.txtUserPassword);
        pin.digit1.setText("2");
        pin.digit2.setText("5");
        pin.digit3.setText("8");
        pin.digit4.setText("0");
        launcher.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView summary = home.findViewById(R.id.acc_desc);
        waitFor(() -> summary.getText().length() > 0);
        return home;
    }

    @Test
    public void theDepositAlertEmailIsShownAndANewOneSaved() throws Exception {
        HomeActivity home = loginHome();
        home.findViewById(R.id.cards_alerts).performClick();
        waitFor(() -> home.findViewById(R.id.txt_dep_summary) != null
                && ((TextView) home.findViewById(R.id.txt_dep_summary)).getText().length() > 0);
        TextView deposit = home.findViewById(R.id.txt_dep_summary);
        assertEquals(home.getString(R.string.label_text_email), deposit.getText().toString());

        home.findViewById(R.id.rl_row1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof AlertSettingsFragment);
        InputField email = home.findViewById(R.id.deposit_recipient);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_deposit_notification).getVisibility());
        assertEquals("pat.doe@mail.example", email.editText.getText().toString());

        email.editText.setText("new.address@mail.example");
        home.getActionBar().getCustomView().findViewById(R.id.text_save).performClick();
        waitFor(() -> "new.address@mail.example".equals(
                server.state().wallet("W1000001").getAsJsonObject("alerts").get("emailAddress").getAsString()));
    }
}
