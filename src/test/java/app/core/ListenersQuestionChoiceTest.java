/*
 * Drives the second step of the reset passcode screen under Robolectric. Three questions are put
 * in the session, and a matching passcode pair moves past the first fragment. A simulated tap on
 * the first question field then opens a list dialog, and picking an entry and confirming fills
 * that field. A tap on the second field afterwards opens a list without the picked entry. The
 * session singleton is shared by every test, so it is cleared before and after each one.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.ResetPasscodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * The two security question fields of the reset passcode screen open a choice list on a tap; a
 * question taken by one field is not offered to the other.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenersQuestionChoiceTest {

    /**
     * Putting both annotations on one method makes the clearing run on entry and on exit, so a
     * failing test cannot leave cards or questions behind for the next test.
     */
    @Before
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    /**
     * Puts one character into each of the four digit boxes; digits needs at least four characters,
     * or substring throws.
     */
    private static void type(PinEntryView pin, String digits) {
        pin.digit1.setText(digits.substring(0, 1));
        pin.digit2.setText(digits.substring(1, 2));
        pin.digit3.setText(digits.substring(2, 3));
        pin.digit4.setText(digits.substring(3, 4));
    }

    /**
     * The field reacts to a single ACTION_UP event, here at the origin. Idling the main looper
     * lets the posted dialog show before the latest one is read; the result is null if no dialog
     * was shown.
     */
    private static AlertDialog tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads the dialog's entries through its list adapter and casts each item to String, so the
     * checks below compare question texts rather than views.
     */
    private static ArrayList<String> items(AlertDialog dialog) {
        ListAdapter adapter = dialog.getListView().getAdapter();
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void aQuestionChosenForOneFieldIsNotOfferedToTheOther() {
        // The first argument is the text the choice list offers and the field shows; the fourth is
        // the question's code.
        ArrayList<AccountEntry> questions = new ArrayList<>();
        questions.add(new AccountEntry("First pet?", null, false, "SQ02"));
        questions.add(new AccountEntry("Mother's birth city?", null, false, "SQ03"));
        questions.add(new AccountEntry("First car?", null, false, "SQ04"));
        UserSession.getInstance().setCards(questions);
        ResetPasscodeActivity activity = Robolectric.buildActivity(ResetPasscodeActivity.class).setup().get();
        // The start button leaves the first fragment only for matching passcodes, and 1357 is not
        // refused as weak, so the cast below finds the question fragment.
        PasscodeResetFragment passcodes = (PasscodeResetFragment) activity.getCurrentFragment();
        type(passcodes.newPasscodeField, "1357");
        type(passcodes.confirmPasscodeField, "1357");
        activity.findViewById(R.id.reset_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ResetPasscodeFragment screen = (ResetPasscodeFragment) activity.getCurrentFragment();

        AlertDialog first = tap(screen.questionField.view);
        assertEquals(3, items(first).size());
        ListView list = first.getListView();
        // Clicking position 1 selects the second question, the positive button commits it, and the
        // idle lets the dismissal run.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(first.isShowing());
        assertEquals("Mother's birth city?", screen.questionField.view.getText().toString());
        // One of three questions is taken, so two remain: the first is still offered and the
        // chosen one is left out.
        AlertDialog second = tap(screen.answerField.view);
        assertEquals(2, items(second).size());
        assertTrue(items(second).contains("First pet?"));
        assertFalse(items(second).contains("Mother's birth city?"));
    }
}
