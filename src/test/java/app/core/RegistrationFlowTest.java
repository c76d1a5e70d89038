/*
 * Drives registration under Robolectric against a StubServer, from the landing page of a fresh
 * install through the three fragments of RegisterActivity. Step one takes the card number, CVV and
 * SSN, plus a phone number and e-mail. Step two takes a passcode in two pin views and two
 * questions chosen from list dialogs, each with an answer. Step three takes the terms box and the
 * continue button. Each helper casts the current fragment to its own step type, so they must run
 * in order. The main test follows the card into SMS activation and a relaunch that logs in with
 * the new passcode; other tests cover back navigation, field errors and a card that is already
 * registered.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.tap;
import static app.core.FlowSupport.type;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * Registration from the landing page: card details, passcode and questions, terms; the stand-in
 * server registers the card and the app goes on to activation.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {
    /** The seeded unregistered card (data.json C400). */
    private static final String CARD = "5332482233337771";
    /**
     * Started before each test and stopped after it; its state supplies the new wallet id and the
     * activation code the app is checked against.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        FlowSupport.stop(server);
    }

    /**
     * Opens a field's choice list with an ACTION_UP touch, clicks position index and confirms with
     * the positive button. index must be below the number of entries in the list.
     */
    private static void choose(FormField field, int index) {
        field.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The landing page of a fresh install, then its register link. */
    private static RegisterActivity start() throws InterruptedException {
        // A fresh install shows the landing page. Its register link starts RegisterActivity, whose
        // intent is taken and used to build the activity. The wait until the session's card ids
        // are set covers data that arrives after the activity starts.
        LauncherActivity launcher = FlowSupport.launcher();
        assertTrue(launcher.getCurrentFragment() instanceof LandingPageFragment);
        tap(launcher.findViewById(R.id.txt_register));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        waitFor(() -> UserSession.getInstance().getCardIds() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * phoneField receives the card number, emailField the CVV and ssnField the SSN. The phone
     * number goes into dateField and the e-mail into nameField. The idle after continue lets the
     * step change run before the caller checks the next fragment.
     */
    private static void stepOne(RegisterActivity activity, String card, String cvv, String ssn) {
        RegistrationStep1Fragment step1 = (RegistrationStep1Fragment) activity.getCurrentFragment();
        step1.phoneField.setText(card);
        step1.emailField.setText(cvv);
        step1.ssnField.setText(ssn);
        step1.dateField.setText("202-555-0147");
        step1.nameField.setText("sam@example.com");
        tap(activity.findViewById(R.id.reg_continue));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters passcode 3691 in both pin views. The first question is taken for each question row,
     * and the row after each gets its typed answer.
     */
    private static void stepTwo(RegisterActivity activity) {
        RegistrationStep2Fragment step2 = (RegistrationStep2Fragment) activity.getCurrentFragment();
        type(step2.emailInput, "3691");
        type(step2.passwordInput, "3691");
        choose(step2.emailRow, 0);
        step2.passwordRow.setText("Blue");
        choose(step2.confirmEmailRow, 0);
        step2.confirmPasswordRow.setText("Paris");
        tap(activity.findViewById(R.id.btnNext));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step 3: the terms box, then the registration request. */
    private static void stepThree(RegisterActivity activity) {
        tap(activity.findViewById(R.id.terms_checkbox));
        tap(activity.findViewById(R.id.terms_continue_button));
    }

    @Test
    public void aNewCardRegistersThenLogsInWithItsPasscode() throws Exception {
        RegisterActivity activity = start();
        stepOne(activity, CARD, "321", "555-44-3333");
        // the step strip marks the step shown
        assertEquals(0xFFFFA300, ((ColorDrawable) activity.findViewById(R.id.txt_tab_two).getBackground()).getColor());
        stepTwo(activity);
        assertEquals(0xFFFFA300, ((ColorDrawable) activity.findViewById(R.id.txt_tab_three).getBackground()).getColor());
        stepThree(activity);

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        // The server records the new wallet id on card C400, and the app must have stored that
        // same id with status INACTIVE in its preferences.
        String wallet = server.state().card("C400").get("walletId").getAsString();
        assertEquals(wallet, UserSession.prefs.getString("WALLET_ID", null));
        assertEquals("INACTIVE", UserSession.prefs.getString("WALLET_STATUS", null));

        // activated by the code sent by SMS, then a relaunch opens the passcode screen
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, next).setup().get();
        tap(activation.findViewById(R.id.btn_activate_using_sms));
        waitFor(() -> activation.getCurrentFragment() instanceof SmsActivationFragment);
        View screen = activation.getCurrentFragment().getView();
        ((InputField) screen.findViewById(R.id.code)).setText(server.state().wallet(wallet).get("activationCode").getAsString());
        tap(screen.findViewById(R.id.login));
        waitFor(() -> activation.getCurrentFragment() instanceof WelcomeFragment);
        // Clearing in-memory data makes the relaunch depend on what was stored. The launcher then
        // opens the login fragment instead of the landing page, and the new passcode 3691 reaches
        // home.
        DirectExpressCleaner.getInstance().clearInMemoryData();
        LauncherActivity launcher = FlowSupport.launcher();
        assertTrue(launcher.getCurrentFragment() instanceof LoginFragment);
        type(launcher.findViewById(R.id.txtUserPassword), "3691");
        tap(launcher.findViewById(R.id.login));
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnStepThreeLeadsToTheLauncher() throws Exception {
        RegisterActivity activity = start();
        stepOne(activity, CARD, "321", "555-44-3333");
        stepTwo(activity);
        // Back on the terms step leaves registration for the launcher rather than returning to
        // step two.
        tap(activity.findViewById(R.id.terms_back_button));
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrInvalidFieldsShowTheirErrors() throws Exception {
        RegisterActivity activity = start();
        // An empty card number stops step one, and the error sits on phoneField with the
        // destination-card message.
        stepOne(activity, "", "321", "555-44-3333");
        RegistrationStep1Fragment step1 = (RegistrationStep1Fragment) activity.getCurrentFragment();
        assertTrue(step1.phoneField.hasError);
        assertEquals(activity.getString(R.string.enter_destination_card_number), step1.phoneField.errorView.getText().toString());

        step1.phoneField.setText(CARD);
        tap(activity.findViewById(R.id.reg_continue));
        shadowOf(Looper.getMainLooper()).idle();
        RegistrationStep2Fragment step2 = (RegistrationStep2Fragment) activity.getCurrentFragment();
        type(step2.emailInput, "3691");
        // The passcodes 3691 and 3692 differ, and no questions or answers are given, so step two
        // stays. Its errors are checked on four fields: passwordInput and passwordRow are flagged,
        // emailRow shows new_pin_req, and confirmPasswordRow asks for the second answer.
        type(step2.passwordInput, "3692");
        tap(activity.findViewById(R.id.btnNext));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getCurrentFragment() instanceof RegistrationStep2Fragment);
        assertTrue(step2.passwordInput.hasError);
        assertEquals(activity.getString(R.string.new_pin_req), step2.emailRow.errorView.getText().toString());
        assertTrue(step2.passwordRow.hasError);
        assertEquals("Enter the answer to question 2", step2.confirmPasswordRow.errorView.getText().toString());
    }

    @Test
    public void aRegisteredCardGetsTheServersMessage() throws Exception {
        // the wallet W1000001's card C100 (CVV 123)
        RegisterActivity activity = start();
        // Card C100 is already on a wallet. Steps one and two still pass, and the server refuses
        // the card only once the terms are sent.
        stepOne(activity, "5332482233334448", "123", "123-45-6789");
        stepTwo(activity);
        // without the terms nothing is sent
        tap(activity.findViewById(R.id.terms_continue_button));
        // The toast appears and the dialog stays null, which shows that no registration request
        // was made.
        assertEquals(activity.getString(R.string.registration_step3_terms_required_error), ShadowToast.getTextOfLatestToast());
        assertNull(activity.dialog);
        stepThree(activity);

        waitFor(() -> activity.dialog != null && activity.dialog.isShowing());
        assertEquals("This card is already registered. Please log in with your passcode.",
                ((TextView) activity.dialog.findViewById(R.id.message_dialog_message)).getText().toString());
        // Confirming the message takes the user back to the launcher.
        tap(activity.dialog.findViewById(R.id.message_dialog_ok));
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
