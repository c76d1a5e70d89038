package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.LauncherActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The set-up the flow tests share: the stand-in server, the app's start and the passcode login. */
final class FlowSupport {
    private FlowSupport() {
    }

    static StubServer start() throws Exception {
        DirectExpressCleaner.getInstance().clearInMemoryData();
        StubServer server = StubServer.start(0);
        System.setProperty("stub.server", server.url());
        return server;
    }

    static void stop(StubServer server) {
        System.clearProperty("stub.server");
        server.stop();
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static LauncherActivity launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
    }

    static void type(PinEntryView pin, String digits) {
        TextView[] boxes = {pin.digit1, pin.digit2, pin.digit3, pin.digit4};
        for (int i = 0; i < digits.length(); i++) {
            boxes[i].setText(digits.substring(i, i + 1));
        }
    }

    /** The login screen of a fresh start: the passcode typed and the login button tapped. */
    static LauncherActivity login(String passcode) {
        LauncherActivity launcher = launcher();
        type(launcher.findViewById(R.id.txtUserPassword), passcode);
        launcher.findViewById(R.id.login).performClick();
        return launcher;
    }
}
