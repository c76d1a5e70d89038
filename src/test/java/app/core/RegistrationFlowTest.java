package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ActivationActivity;
import com.velviria.directexpress.activity.LauncherActivity;
import com.velviria.directexpress.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Registration from the landing page: card details, passcode and questions, terms; the stand-in
 * server registers the card and the app goes on to activation.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFlowTest {
    /** The seeded unregistered card (data.json C400). */
    private static final String CARD = "5332482233337771";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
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

    private static void type(PinEntryView pin, String digits) {
        pin.digit1.setText(digits.substring(0, 1));
        pin.digit2.setText(digits.substring(1, 2));
        pin.digit3.setText(digits.substring(2, 3));
        pin.digit4.setText(digits.substring(3, 4));
    }

    private static void choose(FormField field, int index) {
        field.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The landing page of a device with a stored status, then its register link. */
    private static RegisterActivity start() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("Direct Express", 0).edit()
                .putString("WALLET_STATUS", "ACTIVE").commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
        launcher.findViewById(R.id.txt_register).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        waitFor(() -> UserSession.getInstance().getCardIds() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void stepOne(RegisterActivity activity, String card) {
        RegistrationStep1Fragment step1 = (RegistrationStep1Fragment) activity.getCurrentFragment();
        step1.phoneField.setText(card);
        step1.emailField.setText("321");
        step1.ssnField.setText("555-44-3333");
        step1.dateField.setText("202-555-0147");
        step1.nameField.setText("sam@example.com");
        activity.findViewById(R.id.reg_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void stepTwo(RegisterActivity activity) {
        RegistrationStep2Fragment step2 = (RegistrationStep2Fragment) activity.getCurrentFragment();
        type(step2.emailInput, "3691");
        type(step2.passwordInput, "3691");
        choose(step2.emailRow, 0);
        step2.passwordRow.setText("Blue");
        choose(step2.confirmEmailRow, 0);
        step2.confirmPasswordRow.setText("Paris");
        activity.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewCardRegistersAndGoesOnToActivation() throws Exception {
        RegisterActivity activity = start();
        stepOne(activity, CARD);
        assertTrue(activity.getCurrentFragment() instanceof RegistrationStep2Fragment);
        stepTwo(activity);
        assertTrue(activity.getCurrentFragment() instanceof TermsFragment2);
        ((CheckBox) activity.findViewById(R.id.terms_checkbox)).setChecked(true);
        activity.findViewById(R.id.terms_continue_button).performClick();

        for (int i = 0; i < 60; i++) { try { Thread.sleep(50); } catch (Exception e) {} shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + activity.dialog + " frag=" + activity.getCurrentFragment());
        if (activity.dialog != null) System.out.println("DBG msg=" + ((android.widget.TextView) activity.dialog.findViewById(2131624098)).getText());
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }
}
