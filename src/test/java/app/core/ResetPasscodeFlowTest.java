/*
 * Follows a login whose reply marks the wallet for reset into ResetPasscodeActivity and through
 * its two fragments. setUp sets the flag right after starting the server, so every test's login
 * leads to the reset screen. The first fragment takes a new passcode and its confirmation in pin
 * views and refuses weak or mismatched pairs on the field. The second takes two questions and
 * answers, and confirming sends them and opens home. The server's stored wallet then holds the new
 * passcode, the first answer under SQ01 and the flag cleared.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.type;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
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

import stubs.server.StubServer;

/** Reset passcode: a login whose reply says isReset (wallet W1000001 marked in the stand-in's state). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasscodeFlowTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
        server.state().wallet("W1000001").addProperty("isReset", true);
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /** Launcher with RESET stored, login with 2580: the reply says isReset, so the reset screen opens. */
    private static ResetPasscodeActivity loginToReset() throws InterruptedException {
        LauncherActivity launcher = FlowSupport.login("RESET", "2580");
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ResetPasscodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ResetPasscodeActivity.class, next).setup().get();
    }

    /**
     * Types both pin views and presses start. The idle lets validation, or the move to the
     * question fragment, run before the caller checks.
     */
    private static void newPasscode(ResetPasscodeActivity activity, String passcode, String confirmation) {
        PasscodeResetFragment screen = (PasscodeResetFragment) activity.getCurrentFragment();
        type(screen.newPasscodeField, passcode);
        type(screen.confirmPasscodeField, confirmation);
        tap(activity.findViewById(R.id.reset_start));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aResetWalletSetsPasscodeAndQuestionsThenGoesHome() throws Exception {
        ResetPasscodeActivity activity = loginToReset();
        newPasscode(activity, "1357", "1357");
        assertTrue(activity.getCurrentFragment() instanceof ResetPasscodeFragment);
        ResetPasscodeFragment screen = (ResetPasscodeFragment) activity.getCurrentFragment();
        // the two questions as the choice dialogs set them, from the login's question list
        screen.questionField.setText((String) screen.questionOptions.get(0));
        screen.passcodeInput.setText("Elm Street");
        // The first answer is stored under SQ01 below, so option 0 of the first list is the
        // question with that code. answerOptions2 needs at least four entries for index 3.
        screen.answerField.setText((String) screen.answerOptions2.get(3));
        screen.confirmInput.setText("Beetle");
        tap(activity.findViewById(R.id.confirm_button));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        JsonObject wallet = server.state().wallet("W1000001");
        assertEquals("1357", wallet.get("passcode").getAsString());
        assertEquals("Elm Street", wallet.getAsJsonObject("securityAnswers").get("SQ01").getAsString());
        // isReset turning false shows the server accepted the whole request, not only the
        // passcode.
        assertFalse(wallet.get("isReset").getAsBoolean());
    }

    @Test
    public void aWeakOrMismatchedPasscodeIsRefusedOnTheField() throws Exception {
        ResetPasscodeActivity activity = loginToReset();
        // 1234 is refused as weak on the new passcode field. 1357 with 1358 is then refused on the
        // confirmation field, and the first fragment stays.
        newPasscode(activity, "1234", "1234");
        PasscodeResetFragment screen = (PasscodeResetFragment) activity.getCurrentFragment();
        assertEquals(activity.getString(R.string.password_weak), error(screen.newPasscodeField));
        newPasscode(activity, "1357", "1358");
        assertEquals(activity.getString(R.string.reset_mismatch), error(screen.confirmPasscodeField));
        assertTrue(activity.getCurrentFragment() instanceof PasscodeResetFragment);
    }

    /**
     * The pin view's error text is the second child of its first child group.
     */
    private static String error(PinEntryView pin) {
        return ((TextView) ((ViewGroup) pin.getChildAt(0)).getChildAt(1)).getText().toString();
    }
}
