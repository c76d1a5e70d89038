package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Customer service from the home screen's drawer: the number places a call once CALL_PHONE is granted. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCallTest {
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

    @Test
    public void theNumberCallsCustomerService() throws Exception {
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

        ListView drawer = home.findViewById(R.id.home_left_drawer);
        drawer.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> home.getCurrentFragment() instanceof CustomerServiceFragment);

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the tour and other screens started so far
        }
        TextView number = home.findViewById(R.id.customer_service_phone_number);
        number.performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number.getText().toString().replace("-", ""), dial.getDataString());
    }
}
