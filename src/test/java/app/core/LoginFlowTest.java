/*
 * Runs passcode login end to end under Robolectric against a StubServer that is started before
 * each test and stopped after it. Each test first changes the server's stored wallet or the device
 * state and then logs in through FlowSupport. It then checks where the launcher ends: a started
 * HomeActivity or ResetPasscodeActivity intent, the launcher's message dialog, a field error, or
 * the terms fragment. Robolectric only records started activities, so home builds HomeActivity
 * from the captured intent to check what it shows.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.login;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.activity.ResetPasscodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Login by passcode from the app's start (launcher -> login screen), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Set per test by startServer; tests use its state to change wallets before login and to read
     * back what the app sent.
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

    /**
     * Waits for the launcher to start an activity, checks that it is HomeActivity and builds it
     * from that same intent. getNextStartedActivity consumes the intent, so a second call for the
     * same start returns null.
     */
    private static HomeActivity home(LauncherActivity launcher) throws InterruptedException {
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /**
     * Waits until the launcher's dialog field is set and the dialog is showing, then reads the
     * text of its message view.
     */
    private static String dialogMessage(LauncherActivity launcher) throws InterruptedException {
        waitFor(() -> launcher.dialog != null && launcher.dialog.isShowing());
        return ((TextView) launcher.dialog.findViewById(R.id.message_dialog_message)).getText().toString();
    }

    @Test
    public void theSeededPasscodeOpensHomeWithTheCards() throws Exception {
        // Passcode 2580 logs in. The account summary fills in later, so the test waits for text
        // before comparing. The list shows one further card, C200.
        HomeActivity home = home(login("2580"));
        TextView summary = home.findViewById(R.id.acc_desc);
        waitFor(() -> summary.getText().length() > 0);
        assertEquals("Benefits card (XXXX-XXXX-XXXX-4448)", summary.getText().toString());
        ListView others = home.findViewById(R.id.dash_trans_listview);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("C200", ((Card) others.getAdapter().getItem(0)).id);
    }

    @Test
    public void aWrongPasscodeShowsTheServersMessage() throws Exception {
        // The server's rejection text is shown unchanged, and no activity is started.
        LauncherActivity launcher = login("1111");
        assertEquals("The passcode you entered is incorrect. Please try again.", dialogMessage(launcher));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aShortPasscodeShowsTheFieldErrorWithoutARequest() throws Exception {
        // Three digits fail the local length check. The sleep and idle give any request time to
        // run, and the still-null public key and absent dialog show that none was made.
        LauncherActivity launcher = login("258");
        PinEntryView pin = launcher.findViewById(R.id.txtUserPassword);
        // The pin view's error text is the second child of its first child group.
        TextView error = (TextView) ((ViewGroup) pin.getChildAt(0)).getChildAt(1);
        assertEquals(launcher.getString(R.string.passcode_too_short), error.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserSession.getInstance().publicKey);
        assertNull(launcher.dialog);
    }

    @Test
    public void withTheServerDownTheRequestFailureDialogShows() throws Exception {
        // With the server stopped the request cannot connect, which gives the service-unavailable
        // message rather than the network one.
        server.stop();
        LauncherActivity launcher = login("2580");
        assertEquals(launcher.getString(R.string.service_unavailable), dialogMessage(launcher));
    }

    @Test
    public void withoutANetworkTheNetworkErrorDialogShows() throws Exception {
        // Clearing both the mobile and the Wi-Fi network info makes the device report no
        // connection, so the network message shows.
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        LauncherActivity launcher = login("2580");
        assertEquals(launcher.getString(R.string.network_unavailable), dialogMessage(launcher));
    }

    @Test
    public void newTermsAreShownAndAcceptedThenHome() throws Exception {
        // An accepted terms id older than the server's current one makes the login reply ask for
        // terms. Accepting them stores TC-3 and updateInAlert false, as the last checks show.
        server.state().wallet("W1000001").addProperty("acceptedTermsId", "TC-2");
        LauncherActivity launcher = login("2580");
        waitFor(() -> launcher.getCurrentFragment() instanceof TermsFragment);
        CheckBox terms = launcher.findViewById(R.id.tb_nick_name);
        assertEquals(launcher.getString(R.string.lbl_terms_and_conditons1), terms.getText().toString());
        // Ticking the terms box reveals the contact box, which is then checked.
        tap(terms);
        // the contact box, left clear, goes to the server as the e-mail choice
        assertTrue(launcher.findViewById(R.id.check_box_terms).isShown());
        tap(launcher.findViewById(R.id.btn_register));
        home(launcher);
        assertEquals("TC-3", server.state().wallet("W1000001").get("acceptedTermsId").getAsString());
        assertEquals(false, server.state().wallet("W1000001").get("updateInAlert").getAsBoolean());
    }

    @Test
    public void aResetWalletGoesToResetPasscode() throws Exception {
        server.state().wallet("W1000001").addProperty("isReset", true);
        // The server's isReset flag, not the passcode, sends the app to ResetPasscodeActivity
        // instead of home.
        LauncherActivity launcher = login("RESET", "2580");
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(ResetPasscodeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedStatusShowsTheLockedNoticeWithTheSupportNumber() throws Exception {
        // No login is made here: the stored status LOCKED alone makes the login fragment show the
        // locked notice and the support phone view.
        FlowSupport.registered("W1000001", "LOCKED");
        LauncherActivity launcher = FlowSupport.launcher();
        assertTrue(launcher.getCurrentFragment() instanceof LoginFragment);
        assertEquals(launcher.getString(R.string.wallet_locked),
                ((TextView) launcher.findViewById(R.id.walletInfo)).getText().toString());
        TextView phone = launcher.findViewById(R.id.phoneView);
        assertTrue(phone.isShown());
        assertTrue(phone.getText().toString().contains("1-800-555-0100"));
    }

    @Test
    public void anUpgradeMessageInThePublicKeyReplyShowsItsDialog() throws Exception {
        // An upgrade message in the server's root state comes back in the public key reply, and
        // login still reaches home. The wait matches the dialog by its alert_message view, because
        // another dialog may be the latest at first.
        server.state().root().getAsJsonObject("upgrade").addProperty("message", "A new version is out.");
        home(login("2580"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("A new version is out.", ((TextView) upgrade.findViewById(R.id.alert_message)).getText().toString());
    }
}
