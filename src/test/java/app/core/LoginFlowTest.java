package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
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
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /** A fresh start shows the login screen; the digits are typed and the login button tapped. */
    private static LauncherActivity login(String passcode) {
        LauncherActivity launcher = FlowSupport.launcher();
        assertTrue(launcher.getCurrentFragment() instanceof LoginFragment);
        FlowSupport.type(launcher.findViewById(R.id.txtUserPassword), passcode);
        launcher.findViewById(R.id.login).performClick();
        return launcher;
    }

    private static HomeActivity home(LauncherActivity launcher) throws InterruptedException {
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    private static String dialogMessage(LauncherActivity launcher) throws InterruptedException {
        waitFor(() -> launcher.dialog != null && launcher.dialog.isShowing());
        return ((TextView) launcher.dialog.findViewById(R.id.message_dialog_message)).getText().toString();
    }

    @Test
    public void theSeededPasscodeOpensHomeWithTheCards() throws Exception {
        HomeActivity home = home(login("2580"));
        TextView summary = home.findViewById(R.id.acc_desc);
        waitFor(() -> summary.getText().length() > 0);
        assertEquals("Benefits card (XXXX-XXXX-XXXX-4444)", summary.getText().toString());
        ListView others = home.findViewById(R.id.dash_trans_listview);
        assertEquals(1, others.getAdapter().getCount());
        assertEquals("C200", ((Card) others.getAdapter().getItem(0)).id);
    }

    @Test
    public void aWrongPasscodeShowsTheServersMessage() throws Exception {
        LauncherActivity launcher = login("1111");
        assertEquals("The passcode you entered is incorrect. Please try again.", dialogMessage(launcher));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aShortPasscodeShowsTheFieldErrorWithoutARequest() throws Exception {
        LauncherActivity launcher = login("258");
        PinEntryView pin = launcher.findViewById(R.id.txtUserPassword);
        TextView error = (TextView) ((ViewGroup) pin.getChildAt(0)).getChildAt(1);
        assertEquals(launcher.getString(R.string.passcode_too_short), error.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserSession.getInstance().publicKey);
        assertNull(launcher.dialog);
    }

    @Test
    public void withTheServerDownTheRequestFailureDialogShows() throws Exception {
        server.stop();
        LauncherActivity launcher = login("2580");
        assertEquals(launcher.getString(R.string.service_unavailable), dialogMessage(launcher));
    }

    @Test
    public void withoutANetworkTheNetworkErrorDialogShows() throws Exception {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        LauncherActivity launcher = login("2580");
        assertEquals(launcher.getString(R.string.network_unavailable), dialogMessage(launcher));
    }

    @Test
    public void newTermsAreShownAndAcceptedThenHome() throws Exception {
        server.state().wallet("W1000001").addProperty("acceptedTermsId", "TC-2");
        LauncherActivity launcher = login("2580");
        waitFor(() -> launcher.getCurrentFragment() instanceof TermsFragment);
        ((CheckBox) launcher.findViewById(R.id.tb_nick_name)).setChecked(true);
        launcher.findViewById(R.id.btn_register).performClick();
        home(launcher);
        assertEquals("TC-3", server.state().wallet("W1000001").get("acceptedTermsId").getAsString());
    }

    @Test
    public void aResetWalletGoesToResetPasscode() throws Exception {
        server.state().wallet("W1000001").addProperty("isReset", true);
        LauncherActivity launcher = login("2580");
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(ResetPasscodeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The launcher routes a stored LOCKED status to the landing page, so no start reaches the login
     * screen with it: the status is stored on the login screen and the screen is set up again.
     */
    @Test
    public void aLockedStatusShowsTheLockedNoticeWithTheSupportNumber() throws Exception {
        LauncherActivity launcher = FlowSupport.launcher();
        BaseFragment login = launcher.getCurrentFragment();
        TextView phone = launcher.findViewById(R.id.phoneView);
        assertEquals(View.GONE, phone.getVisibility());

        UserSession.getInstance().setWalletStatus("LOCKED");
        launcher.getFragmentManager().beginTransaction().detach(login).commitNow();
        launcher.getFragmentManager().beginTransaction().attach(login).commitNow();

        assertEquals(launcher.getString(R.string.wallet_locked),
                ((TextView) launcher.findViewById(R.id.walletInfo)).getText().toString());
        phone = launcher.findViewById(R.id.phoneView);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertTrue(phone.getText().toString().contains("1-800-555-0100"));
    }

    @Test
    public void anUpgradeMessageInThePublicKeyReplyShowsItsDialog() throws Exception {
        server.state().root().getAsJsonObject("upgrade").addProperty("message", "A new version is out.");
        home(login("2580"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_message) != null);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("A new version is out.", ((TextView) upgrade.findViewById(R.id.alert_message)).getText().toString());
    }
}
