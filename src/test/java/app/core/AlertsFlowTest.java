/*
 * Exercises the alert settings reached from the home screen against a stub server whose state for
 * wallet W1000001 is read and changed directly. Helpers log in and open the overview, open a row's
 * screen, save from the action bar, go back and reload. waitForOverview both waits for the summary
 * text and checks that no dialog is left showing. Success cases check the server's stored alerts
 * and what the screens show after a fresh load. Refusal cases check the field error and that the
 * server's alerts JSON is unchanged.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;

import stubs.server.StubServer;

/** Alerts from the home screen after login: the overview, the deposit and low-balance alert screens. */
@RunWith(RobolectricTestRunner.class)
public class AlertsFlowTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /** Logs in with the seeded passcode, then taps the dashboard's alerts tile. */
    private static HomeActivity alerts() throws InterruptedException {
        HomeActivity home = FlowSupport.home();
        tap(home.findViewById(R.id.cards_alerts));
        return home;
    }

    private static HomeActivity overview() throws InterruptedException {
        HomeActivity home = alerts();
        waitForOverview(home);
        return home;
    }

    /** The overview shows the alerts and no progress dialog stays over it. */
    private static void waitForOverview(HomeActivity home) throws InterruptedException {
        // The view can still be null while the fragment attaches, so it is checked before reading
        // it; a non-empty deposit summary shows that the alerts have been filled in.
        waitFor(() -> home.getTopFragment() instanceof HomeAlertsFragment && home.getTopFragment().getView() != null
                && text(home, R.id.txt_dep_summary).length() > 0);
        // Every dialog shown so far must now be hidden, which catches a progress dialog left open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.getTopFragment().getView().findViewById(id)).getText().toString();
    }

    /**
     * A saved alert goes back with BaseActivity.onBackPressed, which Robolectric's Activity only
     * finishes: pop the back stack as the framework's does.
     */
    private static void back(HomeActivity home) throws InterruptedException {
        // Under Robolectric the back step after a save only finishes the activity, so isFinishing
        // tells when the save has gone back.
        waitFor(home::isFinishing);
        home.getFragmentManager().popBackStackImmediate();
        waitForOverview(home);
    }

    /** Back to the dashboard, then the alerts tile again: a new overview loads them from the server. */
    private static void readAgain(HomeActivity home) throws InterruptedException {
        // Pops the overview itself, back to the dashboard, so the next tap builds a new overview
        // that loads from the server.
        home.getFragmentManager().popBackStackImmediate();
        tap(home.getTopFragment().getView().findViewById(R.id.cards_alerts));
        waitForOverview(home);
    }

    private static View open(HomeActivity home, int row) {
        tap(home.getTopFragment().getView().findViewById(row));
        // Runs the tap's pending work so the row's screen is on top before its view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getTopFragment().getView();
    }

    private static void save(HomeActivity home) {
        // The save button sits in the action bar's custom view, not in the fragment.
        tap(home.getActionBar().getCustomView().findViewById(R.id.text_save));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored() {
        // The whole alerts object as JSON text, compared before and after a refused save.
        return server.state().wallet("W1000001").getAsJsonObject("alerts").toString();
    }

    private String notification(int index, String key) {
        // Index 0 is read by the deposit-alert checks and index 1 by the low-balance ones.
        return server.state().wallet("W1000001").getAsJsonObject("alerts").getAsJsonArray("notifications")
                .get(index).getAsJsonObject().get(key).getAsString();
    }

    /** The field shows its error, the screen stays and the server's settings are unchanged. */
    private void assertRefused(HomeActivity home, TextView error, int message, String before) throws InterruptedException {
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(home.getString(message), error.getText().toString());
        // Sleeps and idles so that a request, had one gone out, would have reached the server
        // before the state is compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The alert screen must still be on top.
        assertTrue(home.getTopFragment() instanceof ActionBarFragment);
        assertEquals(before, stored());
    }

    @Test
    public void theOverviewShowsTheSeededSettings() throws Exception {
        HomeActivity home = overview();
        // Seeded state: deposit alerts by e-mail and no low-balance alert.
        assertEquals(home.getString(R.string.label_text_email), text(home, R.id.txt_dep_summary));
        assertEquals(home.getString(R.string.label_low_balance_alert), text(home, R.id.txt_bal_header));
        assertEquals(home.getString(R.string.label_set_alerts_none), text(home, R.id.txt_bal_summary));
    }

    @Test
    public void withNoAlertsTheEmptyAlertsScreenShows() throws Exception {
        // Empties the notifications before the tile is tapped, so the overview loads an empty
        // list.
        server.state().wallet("W1000001").getAsJsonObject("alerts").add("notifications", new JsonArray());
        HomeActivity home = alerts();
        waitFor(() -> home.getTopFragment() instanceof HomeAlertsFragment
                && home.getTopFragment().getView().findViewById(R.id.empty_list_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDepositAlertSavedByPhoneIsReadAgain() throws Exception {
        HomeActivity home = overview();
        View screen = open(home, R.id.rl_row1);
        // Switches the deposit alert to the phone option and its phone input.
        tap(screen.findViewById(R.id.tv_toggle_option_auto_replenish));
        ((InputField) screen.findViewById(R.id.alert_phone_input)).editText.setText("555-987-6543");
        save(home);
        // The save is asynchronous; the channel the server stores tells when it has arrived.
        waitFor(() -> "PHONE".equals(notification(0, "currentSelectedChannel")));
        // The server keeps digits only, so 555-987-6543 is stored as 5559876543.
        assertEquals("5559876543", server.state().wallet("W1000001").getAsJsonObject("alerts").get("phoneNumber").getAsString());

        back(home);
        // Checked first on the overview the save returned to, then again after a fresh load from
        // the server.
        assertEquals(home.getString(R.string.label_text_phone), text(home, R.id.txt_dep_summary));
        readAgain(home);
        assertEquals(home.getString(R.string.label_text_phone), text(home, R.id.txt_dep_summary));
        screen = open(home, R.id.rl_row1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_auto_replenish).getVisibility());
        // The screen shows the number with dashes again, though the server stores only digits.
        assertEquals("555-987-6543", ((InputField) screen.findViewById(R.id.alert_phone_input)).editText.getText().toString());
    }

    @Test
    public void aLowBalanceAlertTurnedOnIsSavedAndReadAgain() throws Exception {
        HomeActivity home = overview();
        View screen = open(home, R.id.rl_row2);
        tap(screen.findViewById(R.id.alert_switch));
        FormField carrier = screen.findViewById(R.id.text_alert_carrier);
        // An ACTION_UP touch opens the carrier field's choice dialog, and the item at index 1 is
        // then picked.
        carrier.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((InputField) screen.findViewById(R.id.text_alert_amount)).editText.setText("40");
        save(home);
        // The amount typed as 40 is stored as 40.0, and the picked item is stored as carrierId 2.
        waitFor(() -> "40.0".equals(notification(1, "value")));
        assertEquals("true", notification(1, "isActive"));
        assertEquals("2", server.state().wallet("W1000001").getAsJsonObject("alerts").getAsJsonObject("smsCarrier")
                .get("carrierId").getAsString());

        back(home);
        readAgain(home);
        // After reloading, the header carries the amount through label_low_balance_scale_format.
        assertEquals(home.getString(R.string.label_low_balance_alert) + " ("
                + home.getString(R.string.label_low_balance_scale_format, 40) + ")", text(home, R.id.txt_bal_header));
        screen = open(home, R.id.rl_row2);
        assertTrue(((android.widget.Switch) screen.findViewById(R.id.alert_switch)).isChecked());
        assertEquals("2", ((FormField) screen.findViewById(R.id.text_alert_carrier)).view.getText().toString());
        assertEquals("40", ((InputField) screen.findViewById(R.id.text_alert_amount)).editText.getText().toString());
    }

    @Test
    public void anInvalidEmailShowsItsErrorAndSendsNothing() throws Exception {
        HomeActivity home = overview();
        String before = stored();
        View screen = open(home, R.id.rl_row1);
        InputField email = screen.findViewById(R.id.deposit_recipient);
        // An address with nothing after the @.
        email.editText.setText("pat.doe@");
        save(home);
        assertRefused(home, email.errorView, R.string.msg_email_invalid, before);
    }

    @Test
    public void anInvalidPhoneShowsItsErrorAndSendsNothing() throws Exception {
        HomeActivity home = overview();
        String before = stored();
        View screen = open(home, R.id.rl_row1);
        tap(screen.findViewById(R.id.tv_toggle_option_auto_replenish));
        InputField phone = screen.findViewById(R.id.alert_phone_input);
        // Seven digits and a dash, against the ten digits stored for 5559876543 above.
        phone.editText.setText("555-0100");
        save(home);
        assertRefused(home, phone.errorView, R.string.msg_phone_invalid, before);
    }

    @Test
    public void aMissingCarrierShowsItsErrorAndSendsNothing() throws Exception {
        // Clears the stored carrier so the low-balance screen opens with none chosen.
        server.state().wallet("W1000001").getAsJsonObject("alerts").add("smsCarrier", JsonNull.INSTANCE);
        HomeActivity home = overview();
        String before = stored();
        View screen = open(home, R.id.rl_row2);
        tap(screen.findViewById(R.id.alert_switch));
        save(home);
        assertRefused(home, ((FormField) screen.findViewById(R.id.text_alert_carrier)).errorView,
                R.string.msg_carrier_not_selected, before);
    }

    @Test
    public void aMissingAmountShowsItsErrorAndSendsNothing() throws Exception {
        HomeActivity home = overview();
        String before = stored();
        View screen = open(home, R.id.rl_row2);
        tap(screen.findViewById(R.id.alert_switch));
        InputField amount = screen.findViewById(R.id.text_alert_amount);
        // An emptied amount, with the alert switched on.
        amount.editText.setText("");
        save(home);
        assertRefused(home, amount.errorView, R.string.msg_amount_empty, before);
    }
}
