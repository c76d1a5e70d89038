/*
 * Drives the app's settings screens end to end under Robolectric, against a StubServer that is
 * started before each test and stopped after it. Each test logs in through FlowSupport, opens a
 * Settings row from the home menu, edits fields and taps the action bar's save button. It then
 * checks either the server's record for wallet W1000001 or the preferences in UserSession.
 * Background work is awaited with waitFor. Where nothing may be sent, a test sleeps 300 ms and
 * idles the main looper before checking that the server record is unchanged.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.location.internal.LocationServiceHost;
import com.google.gson.JsonObject;

import stubs.server.StubServer;

/** Settings from the home screen's menu: profile, app preferences and change passcode. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {
    /**
     * Created anew in startServer for each test and read through wallet().
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        // The property is process-wide, so it is cleared along with the server to keep a value
        // from one test out of the next.
        System.clearProperty("stub.location");
        FlowSupport.stop(server);
    }

    /**
     * Logs in through the launcher and returns a home screen whose account data has arrived. It
     * blocks until the launcher has started an activity, then builds HomeActivity from that exact
     * intent so it receives whatever extras the launcher set.
     */
    private static HomeActivity login(String passcode) throws InterruptedException {
        LauncherActivity launcher = FlowSupport.login(passcode);
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // the first login on a device also opens the navigation tour over the home screen
        shadowOf(home).getNextStartedActivity();
        // Non-empty acc_desc text is how this method tells that home has loaded; callers rely on
        // it returning only after that.
        TextView summary = home.findViewById(R.id.acc_desc);
        waitFor(() -> summary.getText().length() > 0);
        return home;
    }

    /** Opens Settings from the home screen's menu, then one of its rows. */
    private static View open(HomeActivity home, int row) {
        // Each idle runs the fragment transaction the tap posted, so getCurrentFragment reflects
        // the new screen; without them the assertion and the returned view would still see the
        // previous fragment.
        shadowOf(home).clickMenuItem(R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof SettingsHomeFragment);
        tap(home.findViewById(row));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the row screen's root view, which later lookups by id search; it holds the
        // fragment's fields but not the action bar's save button.
        return home.getCurrentFragment().getView();
    }

    private static View openProfile(HomeActivity home) throws InterruptedException {
        View screen = open(home, R.id.settings_profile);
        // The profile fills in only after a request completes; reading before the email has text
        // would give empty strings.
        waitFor(() -> text(screen, R.id.email_layout).length() > 0);
        return screen;
    }

    private static String text(View screen, int id) {
        View field = screen.findViewById(id);
        // FormField exposes its text through view and InputField through editText. An id of any
        // other type fails with a ClassCastException, and an id not found fails with a
        // NullPointerException.
        return (field instanceof FormField ? ((FormField) field).view : ((InputField) field).editText).getText().toString();
    }

    private static void touch(View view) {
        // Sends a lone ACTION_UP at (0,0) with no ACTION_DOWN before it. In these tests a touch on
        // a FormField's view opens its picker dialog, and the idle lets whatever the touch posted
        // run before the test goes on.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(HomeActivity home) {
        // Save sits in the action bar's custom view, not in the fragment's view, so it is looked
        // up through the activity.
        tap(home.getActionBar().getCustomView().findViewById(R.id.text_save));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen goes back with onBackPressed; Robolectric's only finishes, so pop as the framework does. */
    private static void back(HomeActivity home) {
        // Pops the top fragment at once; the idle then runs anything the pop posted.
        home.getFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject wallet() {
        // Looked up again at each call rather than kept, so each assertion reads the record as it
        // stands at that point.
        return server.state().wallet("W1000001");
    }

    @Test
    public void theProfileShowsTheSeededValuesSavesChangedOnesAndShowsThemAgain() throws Exception {
        HomeActivity home = login("2580");
        View screen = openProfile(home);
        assertEquals("pat.doe@mail.example", text(screen, R.id.email_layout));
        assertEquals("555-123-4567", text(screen, R.id.phone_sap_layout));
        assertEquals("What was the name of your first pet?", text(screen, R.id.password_sap_layout));
        assertEquals("In which city was your mother born?", text(screen, R.id.confirm_sap_layout));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_save_email)).isChecked());

        InputField email = screen.findViewById(R.id.email_layout);
        touch(email.editText);
        email.editText.setText("sam.roe@mail.example");
        ((InputField) screen.findViewById(R.id.phone_sap_layout)).editText.setText("555-222-3333");
        // Replaces the second question: item 0 of the picker, confirmed with the positive button,
        // then answered Elm in confirm_layout.
        touch(((FormField) screen.findViewById(R.id.confirm_sap_layout)).view);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        tap(choice.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        ((InputField) screen.findViewById(R.id.confirm_layout)).editText.setText("Elm");
        save(home);
        // The general toast marks the end of the save request; the wallet is read only after it
        // appears.
        waitFor(() -> home.getString(R.string.general_toast_message).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("sam.roe@mail.example", wallet().get("emailId").getAsString());
        // Typed as 555-222-3333 but stored as 5552223333: the dashes are dropped before sending,
        // and the reopened screen below shows them again.
        assertEquals("5552223333", wallet().get("mobileNumber").getAsString());
        JsonObject answers = wallet().getAsJsonObject("securityAnswers");
        // Two answers, not three: the replaced second question's answer is not kept, only Rex for
        // the unchanged pet question (SQ02) and Elm for the newly picked one (SQ01).
        assertEquals(2, answers.size());
        assertEquals("Rex", answers.get("SQ02").getAsString());
        assertEquals("Elm", answers.get("SQ01").getAsString());

        back(home);
        screen = openProfile(home);
        assertEquals("sam.roe@mail.example", text(screen, R.id.email_layout));
        assertEquals("555-222-3333", text(screen, R.id.phone_sap_layout));
        // The questions come back in the other order: the newly picked street question, answered
        // Elm, first, and the pet question second.
        assertEquals("What is the name of the street you grew up on?", text(screen, R.id.password_sap_layout));
        assertEquals("What was the name of your first pet?", text(screen, R.id.confirm_sap_layout));
    }

    @Test
    public void anInvalidEmailAndMobileShowTheirErrorsAndNothingIsSent() throws Exception {
        HomeActivity home = login("2580");
        View screen = openProfile(home);
        InputField email = screen.findViewById(R.id.email_layout);
        InputField phone = screen.findViewById(R.id.phone_sap_layout);
        touch(email.editText);
        email.editText.setText("pat.doe@");
        phone.editText.setText("555-123");
        save(home);
        assertEquals(home.getString(R.string.email_incorrect), email.errorView.getText().toString());
        assertEquals(home.getString(R.string.phone_number_incomplete), phone.errorView.getText().toString());
        // Gives any request time to reach the server before the email is checked, so an unchanged
        // value shows that none was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pat.doe@mail.example", wallet().get("emailId").getAsString());
        assertTrue(home.getCurrentFragment() instanceof ProfileEditFragment);
    }

    @Test
    public void aNewQuestionWithoutAnAnswerShowsItsError() throws Exception {
        HomeActivity home = login("2580");
        View screen = openProfile(home);
        touch(((FormField) screen.findViewById(R.id.confirm_sap_layout)).view);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        touch(choice.getButton(AlertDialog.BUTTON_POSITIVE));
        tap(choice.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        save(home);
        // A newly picked question with an empty answer fails on save, and the server keeps the
        // seeded SQ03 answer checked below.
        assertEquals(home.getString(R.string.security_answer_2_required),
                ((InputField) screen.findViewById(R.id.confirm_layout)).errorView.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Springfield", wallet().getAsJsonObject("securityAnswers").get("SQ03").getAsString());
    }

    @Test
    public void theInactivityTimerAndDefaultLocationAreSavedAndTakeEffect() throws Exception {
        HomeActivity home = login("2580");
        View screen = open(home, R.id.settings_menu);
        // Seeded values: a 3-minute timer and New York as the default location.
        assertEquals("3 minutes", text(screen, R.id.field_1));
        assertEquals("New York", text(screen, R.id.field_2));

        tap(((FormField) screen.findViewById(R.id.field_1)).view);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the timer picker is the 10-minute choice, as the next assertion checks.
        shadowOf(choice).clickOnItem(3);
        tap(choice.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10 minutes", text(screen, R.id.field_1));
        InputField location = screen.findViewById(R.id.field_2);
        touch(location.editText);
        location.editText.setText("Springfield, IL");
        save(home);
        // Checked without waitFor: this save stores its values and shows its toast within the idle
        // in save().
        assertEquals(home.getString(R.string.settings_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10, UserSession.prefs.getInt("INACTIVITY_TIMER", 0));
        assertEquals("Springfield, IL", UserSession.prefs.getString("DEFAULT_SEARCH_LOCATION", null));

        // the next interaction sets the auto-logout alarm ten minutes ahead
        home.onUserInteraction();
        // Trigger time minus now. It is at most 600000 ms for ten minutes, and the lower bound of
        // 540000 ms lets up to a minute pass between scheduling and this check.
        long due = shadowOf(home.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs()
                - System.currentTimeMillis();
        assertTrue(due > 9 * 60 * 1000 && due <= 10 * 60 * 1000);
        // a new session reads both back from the preferences
        DirectExpressCleaner.getInstance().clearInMemoryData();
        // After clearInMemoryData, getInstance builds a new session, so these values come from the
        // preferences and not from the session that saved them.
        assertEquals(10, UserSession.getInstance().getInactivityTimer());
        assertEquals("Springfield, IL", UserSession.getInstance().getDefaultSearchLocation());

        // with GPS off, the ATM locator searches at the default location once the device moves
        back(home);
        back(home);
        // Installs a location host with a starting fix at 40.71, -74.0; the listeners the app
        // registers are reachable through host.listeners.
        LocationServiceHost host = GmsTestHost.install(home, 40.71, -74.0);
        // With GPS off but fine location granted, the locator still registers a listener, and the
        // test expects it to search at the default location.
        shadowOf(home.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(home.findViewById(R.id.gas_pump));
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for both the locator screen and its listener, since the fix below can only be
        // delivered once a listener is registered.
        waitFor(() -> home.getCurrentFragment() instanceof AtmLocatorFragment && !host.listeners.isEmpty());
        Location moved = new Location("fused");
        moved.setLatitude(40.0);
        moved.setLongitude(-75.0);
        ((LocationListener) host.listeners.get(0)).onLocationChanged(moved);
        shadowOf(Looper.getMainLooper()).idle();
        // Although the new fix is at 40.0, -75.0, the search field shows the saved default
        // location rather than anything taken from the coordinates.
        assertEquals("Springfield, IL", ((AtmLocatorFragment) home.getCurrentFragment()).searchField.getText().toString());
    }

    @Test
    public void anEmptyDefaultLocationShowsItsErrorAndNothingIsSaved() throws Exception {
        HomeActivity home = login("2580");
        View screen = open(home, R.id.settings_menu);
        InputField location = screen.findViewById(R.id.field_2);
        touch(location.editText);
        // A single space counts as empty, so the value is trimmed before the check.
        location.editText.setText(" ");
        save(home);
        assertEquals(home.getString(R.string.mobile_location_error), location.errorView.getText().toString());
        // Robolectric starts each test with empty preferences, so null shows that nothing was
        // written.
        assertNull(UserSession.prefs.getString("DEFAULT_SEARCH_LOCATION", null));
    }

    private static void type(View screen, int id, String passcode) {
        FlowSupport.type(screen.findViewById(id), passcode);
    }

    /**
     * Types the same new value into the new and confirm fields, then taps submit without idling,
     * so callers wait or idle themselves; the screen is returned so they can read the pin errors.
     */
    private static View changePasscode(HomeActivity home, String current, String next) {
        View screen = open(home, R.id.settings_pin);
        type(screen, R.id.current_passcode, current);
        type(screen, R.id.new_passcode, next);
        type(screen, R.id.confirm_passcode, next);
        tap(screen.findViewById(R.id.change_passcode_submit));
        return screen;
    }

    private static String pinError(View screen, int id) {
        PinEntryView pin = screen.findViewById(id);
        // The error text is the second child of the PinEntryView's first child group; a change to
        // that layout breaks this lookup.
        return ((TextView) ((ViewGroup) pin.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void thePasscodeIsChangedAndTheNextLoginTakesTheNewOne() throws Exception {
        HomeActivity home = login("2580");
        changePasscode(home, "2580", "9153");
        // The success toast marks the server's acceptance; only then is the passcode read from the
        // wallet.
        waitFor(() -> home.getString(R.string.pin_reset_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9153", wallet().get("passcode").getAsString());

        // a new start; the launcher shows the login screen for no stored status (a stored ACTIVE goes to
        // the landing page)
        DirectExpressCleaner.getInstance().clearInMemoryData();
        // Without a stored WALLET_STATUS the launcher shows the login screen. login() returns only
        // once home has loaded, which is this test's check that 9153 is accepted.
        UserSession.prefs.edit().remove("WALLET_STATUS").commit();
        login("9153");
    }

    @Test
    public void aWrongCurrentPasscodeShowsTheServersMessage() throws Exception {
        HomeActivity home = login("2580");
        changePasscode(home, "1470", "9153");
        // The rejection arrives as a dialog on the home activity, and its message text is the one
        // the server sent.
        waitFor(() -> home.dialog != null && home.dialog.isShowing());
        assertEquals("The current passcode you entered is incorrect.",
                ((TextView) home.dialog.findViewById(R.id.message_dialog_message)).getText().toString());
        assertEquals("2580", wallet().get("passcode").getAsString());
    }

    @Test
    public void aWeakOrUnchangedNewPasscodeShowsItsErrorWithoutARequest() throws Exception {
        HomeActivity home = login("2580");
        // 1234 is a run, so it is rejected without a request.
        View screen = changePasscode(home, "2580", "1234");
        assertEquals(home.getString(R.string.txt_weak_pin), pinError(screen, R.id.new_passcode));
        // Only the new field is retyped; the confirm field still holds 1234.
        type(screen, R.id.new_passcode, "2580");
        tap(screen.findViewById(R.id.change_passcode_submit));
        // A new passcode equal to the current one, 2580, gets its own error on the new field.
        assertEquals(home.getString(R.string.same_passcode_error), pinError(screen, R.id.new_passcode));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2580", wallet().get("passcode").getAsString());
    }
}
