package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens' focus validators compare the view they get with their InputField's id, so a field
 * that loses focus must hand them the InputField itself, and only then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListenersFieldFocusTest {

    @Test
    public void leavingAFieldHandsTheFieldToTheScreensFocusListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        InputField field = new InputField(activity, null);
        EditText next = new EditText(activity);
        layout.addView(field);
        layout.addView(next);
        activity.setContentView(layout);
        final View[] seen = new View[1];
        final int[] calls = new int[1];
        field.setCustomOnFocusChangeListener((view, hasFocus) -> {
            seen[0] = view;
            calls[0]++;
        });

        field.editText.requestFocus();
        assertEquals(0, calls[0]);
        field.setError("wrong");
        next.requestFocus();

        assertEquals(1, calls[0]);
        assertSame(field, seen[0]);
        // an error shown by validation stays until the field is edited again
        assertTrue(field.hasError);
        assertEquals(View.VISIBLE, field.errorView.getVisibility());
    }
}
