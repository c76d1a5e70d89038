/*
 * Follows the already-registered path from a fresh launcher, through card number and passcode, to
 * one security question and its result, against a stub server. questionScreen() waits until the
 * session holds a public key before submitting, then dismisses the message dialog that ends the
 * first step. The answer is chosen from the code of the question shown, so the tests pass
 * whichever question appears. The dialog helpers separate the activity's own message dialog from
 * progress dialogs.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.activity.AlreadyRegisteredActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/**
 * Already registered, from the landing page: card number and passcode, then the answer to one of
 * the wallet's security questions, checked by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AlreadyRegisteredFlowTest {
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

    private static boolean dialogShowing(AlreadyRegisteredActivity activity) {
        return activity.dialog != null && activity.dialog.isShowing();
    }

    private static boolean noOtherDialogShowing(Dialog dialog) {
        // Returns false if any shown dialog other than the given one is still showing; with null,
        // every shown dialog counts.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown != dialog && shown.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Landing page of a fresh install, "already registered", card number and passcode, then the question screen. */
    private static RegisterQnaFragment questionScreen(String card, String passcode) throws InterruptedException {
        LauncherActivity launcher = FlowSupport.launcher();
        // Taps the landing page's already-registered link; the launcher only records the next
        // intent, so the activity is built from that intent.
        tap(launcher.findViewById(R.id.link_layout));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        AlreadyRegisteredActivity activity = Robolectric.buildActivity(AlreadyRegisteredActivity.class, next).setup().get();
        // Waits until the session holds a public key before the fields are filled and submitted.
        waitFor(() -> UserSession.getInstance().getPublicKey() != null);
        AlreadyRegisteredFragment first = (AlreadyRegisteredFragment) activity.getCurrentFragment();
        first.firstInput.setText(card);
        first.secondInput.setText(passcode);
        tap(activity.findViewById(R.id.already_registered_submit));
        waitFor(() -> dialogShowing(activity));
        // The first step ends in a message dialog, and OK leads on to the question screen.
        tap(activity.dialog.findViewById(R.id.message_dialog_ok));
        shadowOf(Looper.getMainLooper()).idle();
        return (RegisterQnaFragment) activity.getCurrentFragment();
    }

    private static void answer(RegisterQnaFragment screen, String text) {
        screen.inputField.setText(text);
        tap(screen.getActivity().findViewById(R.id.qna_submit));
    }

    @Test
    public void theRightAnswerLeadsToTheWelcomeScreen() throws Exception {
        RegisterQnaFragment screen = questionScreen(CARD, "2580");
        AlreadyRegisteredActivity activity = (AlreadyRegisteredActivity) screen.getActivity();
        // The value getCardNumber returns for the shown question text is compared with SQ02: Rex
        // answers that question and Springfield the other.
        String code = UserSession.getInstance().getCardNumber(screen.questionView.getText().toString());
        answer(screen, "SQ02".equals(code) ? "Rex" : "Springfield");

        waitFor(() -> activity.getCurrentFragment() instanceof WelcomeFragment);
        assertEquals("ACTIVE", UserSession.prefs.getString("WALLET_STATUS", null));
    }

    @Test
    public void aWalletNotYetActivatedGoesOnToActivation() throws Exception {
        // W1000002 (INACTIVE, answers SQ01 Oak Lane, SQ05 Moby Dick), its card C300
        RegisterQnaFragment screen = questionScreen("5332482233336666", "1470");
        AlreadyRegisteredActivity activity = (AlreadyRegisteredActivity) screen.getActivity();
        String code = UserSession.getInstance().getCardNumber(screen.questionView.getText().toString());
        // Oak Lane answers SQ01 and Moby Dick the other question.
        answer(screen, "SQ01".equals(code) ? "Oak Lane" : "Moby Dick");

        // For an inactive wallet the activity starts ActivationActivity and finishes, instead of
        // showing the welcome screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ActivationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsRefusedAndAWrongOneGetsTheServersMessage() throws Exception {
        RegisterQnaFragment screen = questionScreen(CARD, "2580");
        AlreadyRegisteredActivity activity = (AlreadyRegisteredActivity) screen.getActivity();
        // A blank answer is refused on the field with no progress dialog, so no request went out.
        answer(screen, " ");
        assertEquals("Enter the answer to question.", screen.inputField.errorView.getText().toString());
        assertTrue("no progress, no request", noOtherDialogShowing(null));

        answer(screen, "Nobody");

        waitFor(() -> dialogShowing(activity));
        assertEquals("The answer you entered is incorrect.",
                ((TextView) activity.dialog.findViewById(R.id.message_dialog_message)).getText().toString());
        // After a wrong answer the question screen stays.
        assertTrue(activity.getCurrentFragment() instanceof RegisterQnaFragment);
        // the progress shown while the answer was checked is gone
        assertTrue(noOtherDialogShowing(activity.dialog));
    }
}
