/*
 * Runs forgot passcode from the login screen's link through its steps. forgotLink stores a wallet
 * id and status, starts the launcher, taps the link and builds ForgotPasscodeActivity from the
 * intent it started, which opens either the card step or the security questions. The other helpers
 * fill the card details, answer the two questions and type a new passcode, each first waiting for
 * the fragment the step before leads to. The launcher is kept in a field so a test can log in
 * again on it, and server messages are read from the activity's message dialog.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.type;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ForgotPasscodeActivity;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.common.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Forgot passcode from the login screen's link, against the stand-in server (wallet W1000001, card C100). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasscodeFlowTest {
    /** C100's number (data.json). */
    private static final String CARD = "5332482233334448";
    private StubServer server;
    private LauncherActivity launcher;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /**
     * A PinEntryView's error text is the second child of its first child group.
     */
    private static String error(PinEntryView pin) {
        return ((TextView) ((ViewGroup) pin.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static String dialogMessage(BaseActivity activity) throws InterruptedException {
        // Waits up to about ten seconds for the dialog to show before reading its message view.
        waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        return ((TextView) activity.dialog.findViewById(R.id.message_dialog_message)).getText().toString();
    }

    /**
     * Launcher, login screen, the forgot link. With W1000001 stored its questions come next; a device
     * with no wallet id (LOCKED, as SupportClickListener leaves a device that never registered) gets
     * the card step once the server key is in.
     */
    private ForgotPasscodeActivity forgotLink(String walletId, String status) throws InterruptedException {
        FlowSupport.registered(walletId, status);
        launcher = FlowSupport.launcher();
        // The view with id walletSummary is the login screen's forgot link.
        tap(launcher.findViewById(R.id.walletSummary));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ForgotPasscodeActivity activity = Robolectric.buildActivity(ForgotPasscodeActivity.class, next).setup().get();
        // Which screen comes first depends on the stored wallet id, so either is accepted here and
        // the callers check which one they got.
        waitFor(() -> activity.getCurrentFragment() instanceof ForgotPasscodeFragment
                || activity.getCurrentFragment() instanceof ForgotPasscodeQnaFragment);
        return activity;
    }

    private ForgotPasscodeActivity forgotLink() throws InterruptedException {
        return forgotLink("W1000001", "ACTIVE");
    }

    private ForgotPasscodeActivity cardStep() throws InterruptedException {
        ForgotPasscodeActivity activity = forgotLink(null, "LOCKED");
        assertTrue(activity.getCurrentFragment() instanceof ForgotPasscodeFragment);
        return activity;
    }

    private static void card(ForgotPasscodeActivity activity, String number, String cvv, String taxId) {
        ForgotPasscodeFragment screen = (ForgotPasscodeFragment) activity.getCurrentFragment();
        // The CVV goes into the field named emailField and the tax id into phoneField, as the
        // screen's fields stand.
        screen.cardNumberField.editText.setText(number);
        screen.emailField.editText.setText(cvv);
        screen.phoneField.editText.setText(taxId);
        tap(activity.findViewById(R.id.PART_2_Continue));
    }

    /** The two questions shown, answered "Rex" / "Springfield" (or `wrong` for the first). */
    private static void answer(ForgotPasscodeActivity activity, String wrong) throws InterruptedException {
        // The questions come from the server, so the screen counts as ready only once the first
        // question's text is set.
        waitFor(() -> activity.getCurrentFragment() instanceof ForgotPasscodeQnaFragment
                && ((ForgotPasscodeQnaFragment) activity.getCurrentFragment()).question1View.getText().length() > 0);
        ForgotPasscodeQnaFragment screen = (ForgotPasscodeQnaFragment) activity.getCurrentFragment();
        UserSession session = UserSession.getInstance();
        // If UserSession.getCardNumber maps the first question's text to SQ02, the answers are Rex
        // then Springfield; otherwise the order is reversed, so both answers are right whichever
        // question comes first.
        String first = "SQ02".equals(session.getCardNumber(screen.question1View.getText().toString())) ? "Rex" : "Springfield";
        // A non-null wrong replaces only the first answer; the second stays right.
        screen.answerOneField.editText.setText(wrong != null ? wrong : first);
        screen.answerTwoField.editText.setText("Rex".equals(first) ? "Springfield" : "Rex");
        tap(screen.getView().findViewById(R.id.qna_continue));
    }

    private static LoginFragment2 newPasscode(ForgotPasscodeActivity activity, String passcode, String confirmation) throws InterruptedException {
        waitFor(() -> activity.getCurrentFragment() instanceof LoginFragment2);
        LoginFragment2 screen = (LoginFragment2) activity.getCurrentFragment();
        // The passcode goes into emailField and its confirmation into passcodeField, both
        // PinEntryView boxes filled one digit per box.
        type(screen.emailField, passcode);
        type(screen.passcodeField, confirmation);
        tap(activity.findViewById(R.id.btnLogin));
        return screen;
    }

    @Test
    public void aNewPasscodeIsSetAndLogsIn() throws Exception {
        ForgotPasscodeActivity activity = forgotLink();
        answer(activity, null);
        newPasscode(activity, "1357", "1357");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back on the login screen, the new passcode opens the wallet
        type((PinEntryView) launcher.findViewById(R.id.txtUserPassword), "1357");
        tap(launcher.findViewById(R.id.login));
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongSecurityCodeShowsTheServersMessage() throws Exception {
        ForgotPasscodeActivity activity = cardStep();
        // The right card and tax id with 999 in place of the 123 that the next test gets through
        // with must bring back the server's mismatch message.
        card(activity, CARD, "999", "123456789");
        assertEquals("The card details you entered do not match our records.", dialogMessage(activity));
    }

    @Test
    public void theCardStepLeadsToTheQuestionsWhereAWrongAnswerShowsTheServersMessage() throws Exception {
        ForgotPasscodeActivity activity = cardStep();
        card(activity, CARD, "123", "123456789");
        answer(activity, "Nobody");
        assertEquals("The answer you entered is incorrect.", dialogMessage(activity));
    }

    @Test
    public void theHelpDialogCallsSupportOnceThePhonePermissionIsGranted() throws Exception {
        ForgotPasscodeActivity activity = forgotLink();
        ForgotPasscodeQnaFragment screen = (ForgotPasscodeQnaFragment) activity.getCurrentFragment();
        tap(activity.findViewById(R.id.qna_forgot_answers));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the help dialog's message is the one a user taps to call.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);

        String[] call = {Manifest.permission.CALL_PHONE};
        // a fragment's permission request goes out as the system's request activity, code in the low 16 bits
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // 1001 is the code the fragment's request must carry; the same code is passed back to
        // onRequestPermissionsResult below.
        assertEquals(1001, request.requestCode & 0xffff);
        // Clears the next plain started activity, so the null check after the denial sees only
        // what the denial starts.
        shadowOf(activity).getNextStartedActivity();
        screen.onRequestPermissionsResult(1001, call, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The grant is also recorded on the application, so any permission check on the grant path
        // passes.
        shadowOf(activity.getApplication()).grantPermissions(call);
        screen.onRequestPermissionsResult(1001, call, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + activity.getString(R.string.customer_service_phone).replace("-", ""), dial.getDataString());
    }

    @Test
    public void aWeakOrMismatchedPasscodeShowsItsErrorWithoutARequest() throws Exception {
        ForgotPasscodeActivity activity = forgotLink();
        answer(activity, null);
        // 1111 is rejected as weak and 1357 does not match it, and each error shows under its own
        // boxes.
        LoginFragment2 screen = newPasscode(activity, "1111", "1357");
        assertEquals(activity.getString(R.string.password_weak), error(screen.emailField));
        assertEquals(activity.getString(R.string.passcode_mismatch), error(screen.passcodeField));
        // The stored passcode is still the seeded 2580, so neither error sent a change to the
        // server.
        assertEquals("2580", server.state().wallet("W1000001").get("passcode").getAsString());
    }
}
