/*
 * Checks the already-registered screen's wrong-passcode path end to end under Robolectric, against
 * a StubServer started and stopped around each test. start() taps the landing page's link on a
 * fresh launcher and builds AlreadyRegisteredActivity from the intent that tap queued. open()
 * waits until the session holds a public key, fills in card and passcode, submits and waits for
 * the dialog. The test then dismisses that dialog and expects the same fragment still on screen
 * with both inputs emptied.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.AlreadyRegisteredActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Already registered: card number and passcode go to the stand-in server; a wrong passcode is
 * refused and its dialog empties the form again (the way on to the questions: AlreadyRegisteredFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ListenersAlreadyRegisteredTest {
    /** C100's number (data.json). */
    private static final String CARD = "5332482233334448";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /** From the landing page of a fresh install, as a user gets there. */
    private static AlreadyRegisteredActivity start() {
        LauncherActivity launcher = FlowSupport.launcher();
        tap(launcher.findViewById(R.id.link_layout));
        // The tap only queues an intent, so the activity is built from it by hand after checking
        // it targets AlreadyRegisteredActivity.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AlreadyRegisteredActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AlreadyRegisteredActivity.class, next).setup().get();
    }

    private static AlreadyRegisteredFragment open(AlreadyRegisteredActivity activity, String card, String passcode)
            throws InterruptedException {
        waitFor(() -> UserSession.getInstance().getPublicKey() != null);
        AlreadyRegisteredFragment screen = (AlreadyRegisteredFragment) activity.getCurrentFragment();
        screen.firstInput.setText(card);
        screen.secondInput.setText(passcode);
        tap(activity.findViewById(R.id.already_registered_submit));
        // Local validation must pass, so the dialog that follows comes from the server's answer;
        // on failure the field's error text becomes the assertion message.
        assertFalse(screen.firstInput.errorView.getText().toString(), screen.firstInput.hasError);
        waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        return screen;
    }

    @Test
    public void aWrongPasscodeEmptiesTheForm() throws Exception {
        AlreadyRegisteredActivity activity = start();

        AlreadyRegisteredFragment screen = open(activity, CARD, "1111");
        // Dismissing the refusal with OK is the step expected to empty the form.
        tap(activity.dialog.findViewById(R.id.message_dialog_ok));

        assertFalse(activity.dialog.isShowing());
        assertTrue(activity.getCurrentFragment() instanceof AlreadyRegisteredFragment);
        // Both fields are read through their editText, which must be blank after the dialog
        // closes.
        assertEquals("", screen.firstInput.editText.getText().toString());
        assertEquals("", screen.secondInput.editText.getText().toString());
    }
}
