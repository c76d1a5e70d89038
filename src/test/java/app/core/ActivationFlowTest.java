/*
 * Drives activation end to end under Robolectric against a stub server whose state the tests read
 * directly. Each test seeds wallet W1000002 as INACTIVE, starts from LauncherActivity, picks SMS
 * or e-mail, then types the code or opens a link. Helpers read the current code from the server's
 * state rather than hard-coding it. activate() judges success by the WelcomeFragment and the
 * ACTIVE status saved in preferences. Failure cases check that a field error or the server's
 * dialog shows and that the wallet stays INACTIVE.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Activation of the INACTIVE wallet W1000002 from the app's start: the launcher hands over to
 * ActivationActivity, the code goes out by SMS or e-mail (the stand-in server makes it and keeps it
 * for the wallet), and the code typed or opened by link activates the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationFlowTest {
    private static final String WALLET = "W1000002";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
        // launch() relies on this INACTIVE status: it asserts that the launcher hands over to
        // ActivationActivity.
        FlowSupport.registered(WALLET, "INACTIVE");
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /** Starts the app as the phone does (a launcher tap, or a link) and follows it to ActivationActivity. */
    private static ActivationActivity launch(Intent intent) {
        // setup() takes the launcher through create, start and resume, but the next activity is
        // only recorded, so its intent is taken and ActivationActivity is built from it with any
        // action and link data intact.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivationActivity.class, next).setup().get();
    }

    private static ActivationActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private String code() {
        // The code the server keeps for the wallet right now, so its value changes after each send
        // or resend.
        return server.state().wallet(WALLET).get("activationCode").getAsString();
    }

    /** Chooses the channel on the first activation screen; the server sends a new code. */
    private BaseFragment choose(ActivationActivity activity, int button, Class<?> next) throws Exception {
        // Only valid on the first activation screen; once a channel has been chosen this assertion
        // fails.
        assertTrue(activity.getCurrentFragment() instanceof ActivationFragment);
        tap(activity.findViewById(button));
        // The channel request completes asynchronously, so the test waits until the expected
        // fragment replaces the first screen.
        waitFor(() -> next.isInstance(activity.getCurrentFragment()));
        // The stored code must no longer be K7Q2M9, showing that the choice made the server issue
        // a new one.
        assertNotEquals("K7Q2M9", code());
        return activity.getCurrentFragment();
    }

    private static InputField codeField(ActivationActivity activity) {
        // Looks in whichever fragment is current, so call it only while the SMS screen is on top.
        return (InputField) activity.getCurrentFragment().getView().findViewById(R.id.code);
    }

    private static void activate(ActivationActivity activity, InputField field, String code, int button)
            throws Exception {
        // A null code leaves the field untouched, for a link that has already filled it.
        if (code != null) {
            field.setText(code);
        }
        // Searching from the field's parent takes the submit button from the same screen as the
        // field.
        tap(((View) field.getParent()).findViewById(button));
        waitFor(() -> activity.getCurrentFragment() instanceof WelcomeFragment);
        // Success is read from the status saved in preferences, not from the server's state.
        assertEquals("ACTIVE", UserSession.prefs.getString("WALLET_STATUS", null));
    }

    @Test
    public void activatesWithTheCodeSentBySms() throws Exception {
        ActivationActivity activity = launch();
        choose(activity, R.id.btn_activate_using_sms, SmsActivationFragment.class);
        // Choosing SMS records the channel under ACTIVATION_CODE_PREFERENCE.
        assertEquals("SMS", UserSession.prefs.getString("ACTIVATION_CODE_PREFERENCE", null));
        activate(activity, codeField(activity), code(), R.id.login);
    }

    @Test
    public void activatesWithTheCodeSentByEmail() throws Exception {
        ActivationActivity activity = launch();
        ActivationEmailFragment screen = (ActivationEmailFragment) choose(activity, R.id.btn_activate_using_email,
                ActivationEmailFragment.class);
        assertEquals("EMAIL", UserSession.prefs.getString("ACTIVATION_CODE_PREFERENCE", null));
        activate(activity, (InputField) screen.getView().findViewById(R.id.activation_email_code), code(), R.id.activation_email_submit);
    }

    @Test
    public void activatesByTheLinkInTheMessage() throws Exception {
        choose(launch(), R.id.btn_activate_using_email, ActivationEmailFragment.class);
        // The link the server put into its last activation message for the wallet.
        String link = server.state().wallet(WALLET).getAsJsonObject("lastActivationMessage").get("link").getAsString();
        // Drops in-memory session data so the link is handled as on a fresh start.
        DirectExpressCleaner.getInstance().clearInMemoryData();

        ActivationActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        InputField field = (InputField) activity.getCurrentFragment().getView().findViewById(R.id.activation_email_code);
        // The link alone filled the e-mail screen's code, so activate() is given null and submits
        // that text as it is.
        assertEquals(code(), field.editText.getText().toString());
        activate(activity, field, null, R.id.activation_email_submit);
    }

    @Test
    public void aLinkOpenedBeforeAnyChoiceFillsTheSmsScreensCode() throws Exception {
        // No channel has been chosen, yet the otac value of the link lands in the SMS screen's
        // field.
        ActivationActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://wallet.example/?otac=123456")));
        assertTrue(activity.getCurrentFragment() instanceof SmsActivationFragment);
        assertEquals("123456", codeField(activity).editText.getText().toString());
    }

    @Test
    public void aLinkWithoutCodeAsksForIt() throws Exception {
        choose(launch(), R.id.btn_activate_using_sms, SmsActivationFragment.class);
        // This link carries no otac parameter, so the field stays empty and shows the
        // activation-code prompt as its error.
        ActivationActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://wallet.example/")));
        InputField field = codeField(activity);
        assertEquals("", field.editText.getText().toString());
        assertEquals(activity.getString(R.string.input_validation_activation_code), field.errorView.getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        ActivationActivity activity = launch();
        choose(activity, R.id.btn_activate_using_sms, SmsActivationFragment.class);
        // Picks a code that cannot match the stored one: if the stored code is 000000 the test
        // types 111111, otherwise 000000.
        codeField(activity).setText("000000".equals(code()) ? "111111" : "000000");
        tap(activity.findViewById(R.id.login));
        // The refusal arrives as the activity's dialog once the request returns.
        waitFor(() -> activity.dialog != null && activity.dialog.isShowing());

        TextView message = activity.dialog.findViewById(R.id.message_dialog_message);
        assertTrue(message.getText().toString().startsWith("The activation code is not valid."));
        assertEquals("INACTIVE", server.state().wallet(WALLET).get("status").getAsString());
    }

    @Test
    public void aShortCodeShowsTheFieldErrorWithoutARequest() throws Exception {
        ActivationActivity activity = launch();
        choose(activity, R.id.btn_activate_using_sms, SmsActivationFragment.class);
        // With the server stopped, any request would fail; the field error alone then shows that
        // the three-digit code was refused before anything was sent.
        server.stop();
        InputField field = codeField(activity);
        field.setText("123");
        tap(activity.findViewById(R.id.login));
        // Runs the pending main-looper work so the validation result is visible.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(field.hasError);
        assertEquals(activity.getString(R.string.activation_code_invalid_sms), field.errorView.getText().toString());
        assertFalse(activity.dialog != null && activity.dialog.isShowing());
    }

    @Test
    public void resendGivesANewCode() throws Exception {
        ActivationActivity activity = launch();
        BaseFragment sms = choose(activity, R.id.btn_activate_using_sms, SmsActivationFragment.class);
        // Kept to compare with the code issued by the resend.
        String first = code();
        tap(activity.findViewById(R.id.resendSms));
        shadowOf(Looper.getMainLooper()).idle();
        // Resend opens BaseFragment3 on top of the SMS screen.
        assertTrue(activity.getCurrentFragment() instanceof BaseFragment3);

        tap(activity.findViewById(R.id.resend_submit));
        // The code_sent toast signals that the resend's reply has come back.
        waitFor(() -> activity.getString(R.string.code_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(first, code());

        // the screen goes back with onBackPressed; Robolectric's Activity.onBackPressed only
        // finishes, so pop the back stack as the framework's does
        activity.getFragmentManager().popBackStackImmediate();
        // Reads the field from the SMS fragment kept from choose(), which is back on top after the
        // pop.
        InputField field = (InputField) sms.getView().findViewById(R.id.code);
        activate(activity, field, code(), R.id.login);
    }
}
