package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** A device where a wallet was registered: its id and status stored as the app stores them. */
    static void registered(String walletId, String status) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Direct Express", 0).edit()
                .putString("WALLET_ID", walletId).putString("WALLET_STATUS", status).commit();
    }

    /** The login screen of a start with W1000001 stored as ACTIVE: the passcode typed and the login button tapped. */
    static LauncherActivity login(String passcode) {
        return login("ACTIVE", passcode);
    }

    static LauncherActivity login(String storedStatus, String passcode) {
        registered("W1000001", storedStatus);
        LauncherActivity launcher = launcher();
        assertTrue(launcher.getCurrentFragment() instanceof LoginFragment);
        type(launcher.findViewById(R.id.txtUserPassword), passcode);
        tap(launcher.findViewById(R.id.login));
        return launcher;
    }

    /** The seeded passcode's login, followed to the home screen once its dashboard shows the cards. */
    static HomeActivity home() throws InterruptedException {
        LauncherActivity launcher = login("2580");
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView summary = home.findViewById(R.id.acc_desc);
        waitFor(() -> summary.getText().length() > 0);
        return home;
    }

    /** A list scrolled to its end, where its footer shows. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a user makes it: only on a view that shows. */
    static void tap(View view) {
        assertTrue(view.isShown());
        view.performClick();
    }
}
