/*
 * Checks that customer service places a call. After login, the drawer's fifth entry opens
 * CustomerServiceFragment and CALL_PHONE is granted. Earlier started activities are then drained,
 * so the next start after the tap is the call: ACTION_CALL to the shown number with its dashes
 * removed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.StubServer;

/** Customer service from the home screen's drawer: the number places a call once CALL_PHONE is granted. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCallTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    @Test
    public void theNumberCallsCustomerService() throws Exception {
        HomeActivity home = FlowSupport.home();

        ListView drawer = home.findViewById(R.id.home_left_drawer);
        // Position 4 is the fifth entry; the 300 ms idle lets the click's delayed work switch the
        // fragment.
        drawer.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> home.getCurrentFragment() instanceof CustomerServiceFragment);

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Each call removes one recorded start, so after the loop the next start read is the
        // tap's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the tour and other screens started so far
        }
        TextView number = home.findViewById(R.id.customer_service_phone_number);
        tap(number);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // A number shown as 800-555-0100 would be expected as tel:8005550100.
        assertEquals("tel:" + number.getText().toString().replace("-", ""), dial.getDataString());
    }
}
