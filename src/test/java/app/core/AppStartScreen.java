package app.core;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.activity.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone would (the Application, then LauncherActivity from the launcher
 * intent) and prints the screen it lands on. Run: mvn -q test -Dtest=AppStartScreen
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartScreen {

    @Test
    public void printStartScreen() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        System.out.println("activity: " + activity.getClass().getSimpleName());
        System.out.println("fragment: " + (activity.getCurrentFragment() == null ? "-"
                : activity.getCurrentFragment().getClass().getSimpleName()));
        printTexts(activity.getWindow().getDecorView());
    }

    /** The next test's Application runs in this process: leave no session behind. */
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
