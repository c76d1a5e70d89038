/*
 * Exercises the home screen after FlowSupport's login: the dashboard's cards, the transaction and
 * deposit histories with their load-more footers and retry states, card nicknames, logout and the
 * inactivity alarm. History lists are found through list, which takes the shown fragment of a type
 * from the fragment manager, and their contents are compared as groups strings. Failures come from
 * changing the server's state, such as moving card C100 to another wallet, or from marking the
 * shadow network disconnected. Each test restores that state before the retry it checks.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stubs.server.StubServer;

/** The home screen after login with the seeded passcode, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /** Logs in from the launcher with the seeded passcode and waits for the dashboard's cards. */
    private static HomeActivity login() throws InterruptedException {
        HomeActivity home = FlowSupport.home();
        // the first login on a device also opens the navigation tour over the home screen
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** The list of the shown fragment of this type (a tab's own fragment may stand as the current one). */
    private static ExpandableListView list(HomeActivity home, Class<?> type, int id) {
        // A tab's fragment may stay added while hidden, so only an added, visible fragment with a
        // view counts; the first match wins, and null means none is ready yet.
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden() && f.getView() != null) {
                return (ExpandableListView) f.getView().findViewById(id);
            }
        }
        return null;
    }

    private static String groups(ExpandableListView list) {
        // Each group becomes title:count, so Pending with one item, Dec 14 with two and Dec 12
        // with one give "Pending:1 Dec 14:2 Dec 12:1" once the last space is trimmed.
        StringBuilder text = new StringBuilder();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            DepositGroup group = (DepositGroup) adapter.getGroup(g);
            text.append(group.title).append(':').append(group.items.size()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void dashboardShowsBothCardsAndTheHistoryLoadsMore() throws Exception {
        HomeActivity home = login();
        // The summary shows the first card's nickname and its number masked down to the last four
        // digits.
        assertEquals("Benefits card (XXXX-XXXX-XXXX-4448)", ((TextView) home.findViewById(R.id.acc_desc)).getText().toString());
        ListView others = home.findViewById(R.id.dash_trans_listview);
        // The other card, C200, is the first row of the dashboard's list.
        assertEquals("C200", ((Card) others.getAdapter().getItem(0)).id);

        ExpandableListView history = openHistory(home);
        assertEquals("Pending:1 Dec 14:2 Dec 12:1", groups(history));
        assertEquals(1, history.getFooterViewsCount());
        // Group 2 is Dec 12; its first child row is built directly from the adapter so its date
        // and amount views can be read.
        View row = history.getExpandableListAdapter().getChildView(2, 0, true, null, history);
        assertEquals("Dec 12", ((TextView) row.findViewById(R.id.itemDate)).getText().toString());
        // The expected amount goes through ViewItem.formatCurrency, so the assertion follows the
        // app's own formatting of -38.00.
        assertEquals(ViewItem.formatCurrency("-38.00"), ((TextView) row.findViewById(R.id.itemAmount)).getText().toString());

        FlowSupport.scrollToEnd(history);
        // The footer's itemRetry view loads the next page; once the Dec 10 group arrives the
        // history is complete and the footer is removed.
        tap(history.findViewById(R.id.itemRetry));
        waitFor(() -> groups(history).endsWith("Dec 10:1"));
        assertEquals(0, history.getFooterViewsCount());
    }

    /** Opens the first card's history from the dashboard tile and waits for its first page. */
    private static ExpandableListView openHistory(HomeActivity home) throws InterruptedException {
        tap(home.findViewById(R.id.track_spending));
        // The list can exist before its first page, and a failed load leaves its adapter null, so
        // both the list and an adapter are waited for.
        waitFor(() -> list(home, TransactionHistoryFragment.class, R.id.list) != null
                && list(home, TransactionHistoryFragment.class, R.id.list).getExpandableListAdapter() != null);
        return list(home, TransactionHistoryFragment.class, R.id.list);
    }

    @Test
    public void depositsShowTotalCountAndLoadMoreAndTheOneTimePromptOpensAlerts() throws Exception {
        HomeActivity home = login();
        openHistory(home);
        // Tab 1 of the action bar holds the deposit history.
        home.getActionBar().getTabAt(1).select();
        waitFor(() -> list(home, DepositHistoryFragment.class, R.id.deposit_list) != null
                && list(home, DepositHistoryFragment.class, R.id.deposit_list).getExpandableListAdapter() != null);
        ExpandableListView deposits = list(home, DepositHistoryFragment.class, R.id.deposit_list);
        View screen = (View) deposits.getParent();
        assertEquals("Pending:1 Dec 03:1 Nov 03:1 Oct 20:1", groups(deposits));
        // The total and count sit outside the list's parent, so they are looked up from the root
        // view.
        assertEquals("Total: $1000.00", ((TextView) screen.getRootView().findViewById(R.id.deposit_balance)).getText().toString());
        assertEquals("1 deposits", ((TextView) screen.getRootView().findViewById(R.id.deposit_count)).getText().toString());

        FlowSupport.scrollToEnd(deposits);
        tap(deposits.findViewById(R.id.itemRetry));
        waitFor(() -> groups(deposits).endsWith("Oct 03:1"));
        assertEquals(0, deposits.getFooterViewsCount());

        // After the last deposits page loads, the latest dialog must be the create-alert prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        tap(prompt.findViewById(R.id.create_alert_yes));
        shadowOf(Looper.getMainLooper()).idle();
        // Yes stores CREATE_ALERT_DIALOG_FLAG in the app's preferences and opens the alerts
        // screen.
        assertTrue(UserSession.prefs.getBoolean("CREATE_ALERT_DIALOG_FLAG", false));
        assertTrue(home.getCurrentFragment() instanceof HomeAlertsFragment);
    }

    @Test
    public void aServerErrorInHistoryShowsTheRetryStateAndRetryLoads() throws Exception {
        HomeActivity home = login();
        // the history call now fails with the server's business error (card not in this wallet)
        server.state().card("C100").addProperty("walletId", "W1000002");
        tap(home.findViewById(R.id.track_spending));
        waitFor(() -> home.dialog != null && home.dialog.isShowing());
        assertEquals("We could not find this card. Please try again.",
                ((TextView) home.dialog.findViewById(R.id.message_dialog_message)).getText().toString());
        ExpandableListView failed = list(home, TransactionHistoryFragment.class, R.id.list);
        View screen = (View) failed.getParent();
        // The failed history has no adapter, and its blank view offers the retry.
        assertEquals(null, failed.getExpandableListAdapter());
        assertEquals("Tap to retry", ((TextView) screen.findViewById(R.id.blankClick)).getText().toString());

        // OK leaves the screen for the dashboard; the tile opens the history again, now loaded
        tap(home.dialog.findViewById(R.id.message_dialog_ok));
        shadowOf(Looper.getMainLooper()).idle();
        // OK returns to the dashboard; C100 is moved back to W1000001 before the tile is tapped
        // again, so this time the first page loads.
        assertTrue(home.getCurrentFragment() instanceof ActivityFragment);
        server.state().card("C100").addProperty("walletId", "W1000001");
        ExpandableListView history = openHistory(home);
        assertEquals("Pending:1 Dec 14:2 Dec 12:1", groups(history));
    }

    private static void setConnected(HomeActivity home, boolean connected) {
        ConnectivityManager manager = home.getSystemService(ConnectivityManager.class);
        // Both mobile and Wi-Fi are set, so no other network type is left reporting connected.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, connected));
        }
    }

    @Test
    public void withoutAConnectionTheHistoryStaysInItsRetryStateAndTheRetryLinkLoads() throws Exception {
        HomeActivity home = login();
        setConnected(home, false);
        // the dashboard's refresh fails too, and its dialog's OK closes it
        shadowOf(home).clickMenuItem(R.id.menu_item_refresh);
        waitFor(() -> home.dialog != null && home.dialog.isShowing());
        tap(home.dialog.findViewById(R.id.message_dialog_ok));
        assertTrue(!home.dialog.isShowing());
        tap(home.findViewById(R.id.track_spending));
        waitFor(() -> home.dialog != null && home.dialog.isShowing());
        // The history shows the network message instead of a server message.
        assertEquals(home.getString(R.string.network_unavailable),
                ((TextView) home.dialog.findViewById(R.id.message_dialog_message)).getText().toString());
        tap(home.dialog.findViewById(R.id.message_dialog_ok));
        ExpandableListView history = list(home, TransactionHistoryFragment.class, R.id.list);
        TextView retry = ((View) history.getParent()).findViewById(R.id.blankClick);
        assertEquals("Tap to retry", retry.getText().toString());

        // Reconnecting before the tap lets the retry link load the first page into the same list.
        setConnected(home, true);
        tap(retry);
        waitFor(() -> history.getExpandableListAdapter() != null);
        assertEquals("Pending:1 Dec 14:2 Dec 12:1", groups(history));
    }

    /** The nickname field of each card row on the edit screen, by card id. */
    private static InputField nameField(HomeActivity home, String cardId) {
        // Rows are matched by the card id in each field's tag; the result is null when no row
        // carries that id.
        ViewGroup rows = home.getCurrentFragment().getView().findViewById(R.id.card_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            InputField field = rows.getChildAt(i).findViewById(R.id.card_name_field);
            if (cardId.equals(field.getTag())) {
                return field;
            }
        }
        return null;
    }

    @Test
    public void aNicknameIsSavedAndShownAgainAfterReloadAndAnEmptyOneTakesTheDefault() throws Exception {
        HomeActivity home = login();
        shadowOf(home).clickMenuItem(R.id.editCardName);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof EditCardNameFragment);
        assertEquals("Benefits card", nameField(home, "C100").editText.getText().toString());
        nameField(home, "C100").editText.setText("Groceries");
        // C200's nickname is emptied to check the default name an empty one takes.
        nameField(home, "C200").editText.setText("");
        shadowOf(home).clickMenuItem(R.id.card_selection_screen_save_changes);
        waitFor(() -> home.getString(R.string.card_name_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        // the screen then goes back; Robolectric's Activity.onBackPressed only finishes, so the
        // back stack is popped here as the framework does
        home.getFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getTopFragment() instanceof ActivityFragment);
        // The saved nickname reached the server's card, while C200 holds PayCard locally, the name
        // an empty one takes.
        assertEquals("Groceries", server.state().card("C100").get("nickname").getAsString());
        assertEquals("PayCard", CardRepository.instance.getCard("C200").nickName);

        // the dashboard's refresh loads the cards from the server again
        shadowOf(home).clickMenuItem(R.id.menu_item_refresh);
        TextView summary = home.findViewById(R.id.acc_desc);
        // The refresh counts as done once C200's name in CardRepository no longer reads PayCard,
        // which shows the cards were loaded from the server again.
        waitFor(() -> !"PayCard".equals(CardRepository.instance.getCard("C200").nickName));
        assertEquals("Groceries (XXXX-XXXX-XXXX-4448)", summary.getText().toString());
        shadowOf(home).clickMenuItem(R.id.editCardName);
        shadowOf(Looper.getMainLooper()).idle();
        // The edit screen shows Groceries again, now from the reloaded cards.
        assertEquals("Groceries", nameField(home, "C100").editText.getText().toString());
    }

    @Test
    public void logoutEndsTheServerSessionClearsTheSessionAndReturnsToTheLauncher() throws Exception {
        HomeActivity home = login();
        // Login leaves a session password for W1000001 on the server.
        assertTrue(server.state().sessionPassword("W1000001") != null);
        ListView drawer = home.findViewById(R.id.home_left_drawer);
        // Position 6 of the drawer is Log Out.
        assertEquals("Log Out", ((Holder) drawer.getAdapter().getItem(6)).message);
        drawer.performItemClick(null, 6, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog question = ShadowDialog.getLatestDialog();
        // The button with id cancelButton is the one in the question dialog that goes on to log
        // out.
        tap(((Button) question.findViewById(R.id.cancelButton)));
        waitFor(() -> home.dialog != null && home.dialog.isShowing());
        // The server session is gone before the confirmation's OK is tapped.
        assertEquals(null, server.state().sessionPassword("W1000001"));
        tap(home.dialog.findViewById(R.id.message_dialog_ok));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // After OK the launcher starts and the app's preferences are empty.
        assertTrue(UserSession.prefs.getAll().isEmpty());
    }

    @Test
    public void theElapsedInactivityAlarmLogsOut() throws Exception {
        HomeActivity home = login();
        // the device's task list has this app on top, as when the user has left it idle
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.baseActivity = new ComponentName(home, HomeActivity.class);
        shadowOf(task).setTaskInfo(info);
        shadowOf(home.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));

        // the alarm HomeActivity set goes off INACTIVITY_TIMER (3) minutes from now
        AlarmManager alarms = home.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // 3 * 60 * 1000 is 180000 ms; the trigger time must lie within 10000 ms of now plus that.
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 3 * 60 * 1000) < 10000);
        // Nothing has been started before the alarm fires, so a launcher seen afterwards comes
        // from the alarm.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher's start is looked for in the application's record of started activities,
        // not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
    }
}
