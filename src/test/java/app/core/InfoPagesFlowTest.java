package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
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
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The information pages (FAQ, privacy policy, customer service, rewards, EverFi, welcome) from where the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesFlowTest {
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

    private static LauncherActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
    }

    private static HomeActivity home() throws InterruptedException {
        LauncherActivity launcher = launch();
        PinEntryView pin = launcher.findViewById(R.id.txtUserPassword);
        pin.digit1.setText("2");
        pin.digit2.setText("5");
        pin.digit3.setText("8");
        pin.digit4.setText("0");
        launcher.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private static void drawer(HomeActivity home, int position) {
        ListView drawer = home.findViewById(R.id.home_left_drawer);
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void faqFromTheLoginScreenShowsTheServersPage() throws Exception {
        LauncherActivity launcher = launch();
        launcher.findViewById(R.id.logoutLink).performClick();
        waitFor(() -> launcher.getCurrentFragment() instanceof FaqFragment);
        File faq = new File(launcher.getFilesDir(), "faq.html");
        waitFor(() -> faq.exists());
        WebView web = launcher.findViewById(R.id.faq);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(shown.data, shown.data.contains("<h1>Frequently Asked Questions</h1>"));
        assertTrue(shown.baseUrl.endsWith("/files/faq.html"));
    }

    @Test
    public void privacyPolicyFromTheDrawerShowsTheServersPolicy() throws Exception {
        HomeActivity home = home();
        drawer(home, 5);
        waitFor(() -> home.getCurrentFragment() instanceof LegalFragment);
        WebView web = home.findViewById(R.id.legalPrivacy);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(shown.data.contains("<h1>Privacy Policy</h1>"));
        assertEquals("http://wallet.example/mobile/content/privacy", shown.baseUrl);
    }
}
