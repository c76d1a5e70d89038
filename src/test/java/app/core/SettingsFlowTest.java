package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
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

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Settings from the home screen's menu: profile, app preferences and change passcode. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {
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

    private static HomeActivity login(String passcode) throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
        PinEntryView pin = launcher.findViewById(R.id.txtUserPassword);
        TextView[] digits = {pin.digit1, pin.digit2, pin.digit3, pin.digit4};
        for (int i = 0; i < 4; i++) {
            digits[i].setText(passcode.substring(i, i + 1));
        }
        launcher.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView summary = home.findViewById(R.id.acc_desc);
        waitFor(() -> summary.getText().length() > 0);
        return home;
    }

    /** Opens Settings from the home screen's menu, then one of its rows. */
    private static View open(HomeActivity home, int row) {
        shadowOf(home).clickMenuItem(R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof SettingsHomeFragment);
        home.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getCurrentFragment().getView();
    }

    private static View openProfile(HomeActivity home) throws InterruptedException {
        View screen = open(home, R.id.settings_profile);
        waitFor(() -> text(screen, R.id.email_layout).length() > 0);
        return screen;
    }

    private static String text(View screen, int id) {
        View field = screen.findViewById(id);
        return (field instanceof FormField ? ((FormField) field).view : ((InputField) field).editText).getText().toString();
    }

    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(HomeActivity home) {
        home.getActionBar().getCustomView().findViewById(R.id.text_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JsonObject wallet() {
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
        touch(((FormField) screen.findViewById(R.id.confirm_sap_layout)).view);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((InputField) screen.findViewById(R.id.confirm_layout)).editText.setText("Elm");
        save(home);
        waitFor(() -> "sam.roe@mail.example".equals(wallet().get("emailId").getAsString()));
        assertEquals("5552223333", wallet().get("mobileNumber").getAsString());
        JsonObject answers = wallet().getAsJsonObject("securityAnswers");
        assertEquals(2, answers.size());
        assertEquals("Rex", answers.get("SQ02").getAsString());
        assertEquals("Elm", answers.get("SQ01").getAsString());

        screen = openProfile(home);
        assertEquals("sam.roe@mail.example", text(screen, R.id.email_layout));
        assertEquals("555-222-3333", text(screen, R.id.phone_sap_layout));
        assertEquals("What is the name of the street you grew up on?", text(screen, R.id.password_sap_layout));
        assertEquals("What was the name of your first pet?", text(screen, R.id.confirm_sap_layout));
    }
}
