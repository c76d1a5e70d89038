/*
 * Drives the app's information pages end to end under Robolectric, against a StubServer started
 * before and stopped after each test. Each test reaches a screen from the launcher or the home
 * activity that FlowSupport sets up, by tapping a link or tile or by clicking a drawer row. It
 * then waits for a fragment or dialog to appear and checks what the WebView loaded, which dialog
 * message showed, or which intent was started. Error cases are reached by editing the server's
 * state before launch or by stopping it after home is open. Tests that inspect started intents
 * first drain any intents queued earlier.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.AlreadyRegisteredActivity;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

import stubs.server.StubServer;

/**
 * The information pages from where the app opens them, against the stand-in server: FAQ, privacy
 * policy, customer service, rewards, EverFi, the ATM directions page and the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesFlowTest {
    /**
     * Each test gets its own server from FlowSupport.start(), so edits to its state, as in the
     * missing-FAQ test, reach no other test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    private static HomeActivity home() throws InterruptedException {
        return FlowSupport.home();
    }

    /**
     * Clicks the row at that position without a view, then runs main-looper work posted up to 300
     * ms later, so the effects of the click are in place before the test goes on.
     */
    private static void drawer(HomeActivity home, int position) {
        ListView drawer = home.findViewById(R.id.home_left_drawer);
        drawer.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Serves both as a wait and as a read: it blocks until the activity's dialog is showing, then
     * returns its message text.
     */
    private static String dialogMessage(BaseActivity activity) throws InterruptedException {
        waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        return ((TextView) activity.dialog.findViewById(R.id.message_dialog_message)).getText().toString();
    }

    @Test
    public void faqFromTheLoginScreenShowsTheServersPage() throws Exception {
        FlowSupport.registered("W1000001", "ACTIVE");
        LauncherActivity launcher = FlowSupport.launcher();
        tap(launcher.findViewById(R.id.logoutLink));
        // On the login screen the logout link leads to the FAQ fragment.
        waitFor(() -> launcher.getCurrentFragment() instanceof FaqFragment);
        // The page is expected to be saved as faq.html in the app's files directory before it is
        // shown, so the test waits for the file first and then for the WebView load.
        File faq = new File(launcher.getFilesDir(), "faq.html");
        waitFor(() -> faq.exists());
        WebView web = launcher.findViewById(R.id.faq);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(shown.data, shown.data.contains("<h1>Frequently Asked Questions</h1>"));
        // The base URL points at the saved local file, not at the server's address.
        assertTrue(shown.baseUrl.endsWith("/files/faq.html"));
        // Simulating the page-finished callbacks and idling the looper lets the fragment hide its
        // progress view, which the next line checks.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.findViewById(R.id.web_progress).getVisibility());
    }

    @Test
    public void aMissingFaqPageShowsTheServerErrorDialog() throws Exception {
        // the FAQ address that the sync hands on is not on the server (404)
        server.state().root().getAsJsonObject("faq").addProperty("contentUrl", "http://wallet.example/mobile/content/gone.html");
        // The server's state is changed before the launcher starts, so the sync already hands on
        // the address the server answers with 404.
        FlowSupport.registered("W1000001", "ACTIVE");
        LauncherActivity launcher = FlowSupport.launcher();
        tap(launcher.findViewById(R.id.logoutLink));
        // The failed download shows internal_processing_error, under the error title checked next.
        assertEquals(launcher.getString(R.string.internal_processing_error), dialogMessage(launcher));
        assertEquals(launcher.getString(R.string.error),
                ((TextView) launcher.dialog.findViewById(R.id.message_dialog_title)).getText().toString());
        // A failed download leaves no faq.html behind.
        assertFalse(new File(launcher.getFilesDir(), "faq.html").exists());
    }

    @Test
    public void privacyPolicyFromTheDrawerShowsTheServersPolicy() throws Exception {
        HomeActivity home = home();
        // Drawer row 5 opens the privacy policy; row 4 opens customer service and row 1 the ATM
        // locator, as the fragment checks in those tests show.
        drawer(home, 5);
        waitFor(() -> home.getCurrentFragment() instanceof LegalFragment);
        WebView web = home.findViewById(R.id.legalPrivacy);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(shown.data.contains("<h1>Privacy Policy</h1>"));
        // Unlike the FAQ, the policy's base URL is the server's own content address.
        assertEquals("http://wallet.example/mobile/content/privacy", shown.baseUrl);
    }

    @Test
    public void withTheServerDownThePrivacyPolicyShowsItsErrorDialog() throws Exception {
        HomeActivity home = home();
        // Stopping the server only after home is open makes just the later policy request fail.
        server.stop();
        drawer(home, 5);
        // The privacy page reports the failure with pref_error, not the server-error message of
        // the FAQ.
        assertEquals(home.getString(R.string.pref_error), dialogMessage(home));
    }

    @Test
    public void aDeniedCallPermissionShowsTheNoticeAndCallsNobody() throws Exception {
        HomeActivity home = home();
        drawer(home, 4);
        waitFor(() -> home.getCurrentFragment() instanceof CustomerServiceFragment);
        // Empties the queue of started intents, so the next check sees only what the phone tap
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the tour started at the first login
        }
        tap(home.findViewById(R.id.customer_service_phone_number));
        // With CALL_PHONE not granted, tapping the number starts the system's permission request
        // instead of a call.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        // The denial is fed back under request code 1001, the code the fragment must match for it
        // to react.
        home.getCurrentFragment().onRequestPermissionsResult(1001, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.call_permission_denied), shadowOf(notice).getMessage().toString());
        // After the denial no dialer intent is queued.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theRewardsTileLoadsTheDashboardWithItsTwoHeaders() throws Exception {
        HomeActivity home = home();
        tap(home.findViewById(R.id.rewards_board));
        waitFor(() -> home.getCurrentFragment() instanceof PayPerksFragment);
        WebView web = home.findViewById(R.id.webView);
        assertEquals("http://wallet.example/rewards/dashboard", shadowOf(web).getLastLoadedUrl());
        // Both header values must match those the server hands out for this user, compared
        // verbatim.
        assertEquals("a1b2c3d4", shadowOf(web).getLastAdditionalHttpHeaders().get("X-PAYPERKS-PPAID"));
        assertEquals("e5f6a7b8", shadowOf(web).getLastAdditionalHttpHeaders().get("X-PAYPERKS-PERSONID"));
    }

    @Test
    public void withTheServerDownTheRewardsTileShowsTheRetryDialog() throws Exception {
        HomeActivity home = home();
        server.stop();
        tap(home.findViewById(R.id.rewards_board));
        // The rewards failure shows retry_message_format rather than the privacy page's
        // pref_error.
        assertEquals(home.getString(R.string.retry_message_format), dialogMessage(home));
    }

    @Test
    public void theEverFiTileOpensTheTutorialLink() throws Exception {
        HomeActivity home = home();
        tap(home.findViewById(R.id.everfi_board));
        // The tile's fragment switch is settled by idling the looper once, not by waiting, so the
        // check right after sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof EverFiFragment);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the tour started at the first login
        }
        tap(home.findViewById(R.id.continue_tutorial));
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The tutorial opens outside the app, as an ACTION_VIEW intent whose data is the
        // everfi_link string.
        assertEquals(home.getString(R.string.everfi_link), link.getDataString());
    }

    /** Already registered (landing page, card and passcode, the right answer) ends on the welcome screen. */
    @Test
    public void theWelcomeScreenContinuesToHome() throws Exception {
        LauncherActivity launcher = FlowSupport.launcher();
        tap(launcher.findViewById(R.id.link_layout));
        AlreadyRegisteredActivity activity = Robolectric.buildActivity(AlreadyRegisteredActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The form is filled only after the session holds a public key, the same wait the
        // already-registered tests use.
        waitFor(() -> UserSession.getInstance().getPublicKey() != null);
        AlreadyRegisteredFragment first = (AlreadyRegisteredFragment) activity.getCurrentFragment();
        first.firstInput.setText("5332482233334448");
        first.secondInput.setText("2580");
        tap(activity.findViewById(R.id.already_registered_submit));
        // The dialog that follows the submit is only waited for and acknowledged with OK, which
        // leads on to the security question.
        dialogMessage(activity);
        tap(activity.dialog.findViewById(R.id.message_dialog_ok));
        shadowOf(Looper.getMainLooper()).idle();
        RegisterQnaFragment questions = (RegisterQnaFragment) activity.getCurrentFragment();
        // The question text shown is mapped to a code; "SQ02" gets one answer and any other
        // question gets the other.
        String code = UserSession.getInstance().getCardNumber(questions.questionView.getText().toString());
        questions.inputField.setText("SQ02".equals(code) ? "Rex" : "Springfield");
        tap(activity.findViewById(R.id.qna_submit));
        waitFor(() -> activity.getCurrentFragment() instanceof WelcomeFragment);

        tap(activity.findViewById(R.id.btn_register));
        // The welcome screen's register button must start HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ATM of the locator's list opens its directions page. */
    @Test
    public void anAtmOfTheLocatorOpensTheDirectionsPage() throws Exception {
        // Installs a location host reporting 39.80, -89.65 and grants fine location, so the
        // locator has a position to search from.
        GmsTestHost.install(RuntimeEnvironment.getApplication(), 39.80, -89.65);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = home();
        drawer(home, 1);
        waitFor(() -> home.getCurrentFragment() instanceof AtmLocatorFragment);
        ListView results = home.findViewById(R.id.resultsList);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
        // Clicks row 0 with the view its adapter builds, as a real tap would pass it.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        waitFor(() -> home.getCurrentFragment() instanceof WebPageFragment && home.getCurrentFragment().getView() != null);
        WebView web = home.getCurrentFragment().getView().findViewById(R.id.webView1);
        String url = shadowOf(web).getLastLoadedUrl();
        // The destination 39.799 differs from the device's 39.80, so daddr comes from the first
        // listed ATM; the value after saddr is not checked.
        assertTrue(url, url.startsWith("http://maps.google.com/maps?saddr=") && url.contains("&daddr=39.799,-89.65&hl="));
    }
}
