package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.activity.NavigationTourActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigation tour, opened by the home screen at the first login on the device: its pages show
 * the images the bundled loader decodes, Next pages through and Done or Skip leave the tour.
 */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    /** Each test starts a new Application in the same process: no session may carry over. */
    @Before
    @After
    public void clearSession() {
        DirectExpressCleaner.getInstance().clearInMemoryData();
    }

    private static NavigationTourActivity openTour(Intent intent) {
        NavigationTourActivity tour = Robolectric.buildActivity(NavigationTourActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tour;
    }

    /** Waits until every page the pager holds shows its image, and returns the images. */
    private static List<BitmapDrawable> pageImages(ViewPager pager) throws InterruptedException {
        List<BitmapDrawable> images = new ArrayList<>();
        // The loader decodes on its own threads and hands each bitmap back on the main thread.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            images.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.image);
                if (image.getDrawable() != null) {
                    images.add((BitmapDrawable) image.getDrawable());
                }
            }
            if (images.size() == pager.getChildCount()) {
                break;
            }
        }
        return images;
    }

    @Test
    public void firstLoginOpensTourThatPagesThroughLoadedImagesAndLeavesBySkipOrDone() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent tourIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(NavigationTourActivity.class.getName(), tourIntent.getComponent().getClassName());
        // The second login does not open the tour again.
        HomeActivity secondHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(secondHome).getNextStartedActivity());

        NavigationTourActivity tour = openTour(tourIntent);
        ViewPager pager = (ViewPager) tour.findViewById(R.id.navigation_tour_pager);
        Button next = (Button) tour.findViewById(R.id.navigation_tour_next);
        View skip = tour.findViewById(R.id.navigation_tour_skip);
        assertEquals(13, pager.getAdapter().getCount());
        for (int page = 0; page < 12; page++) {
            assertEquals(page, pager.getCurrentItem());
            // Each 8x8 placeholder comes back from the loader cropped to the screen size.
            List<BitmapDrawable> images = pageImages(pager);
            assertEquals(pager.getChildCount(), images.size());
            for (BitmapDrawable image : images) {
                assertEquals(tour.getResources().getDisplayMetrics().widthPixels, image.getBitmap().getWidth());
            }
            assertEquals(View.VISIBLE, skip.getVisibility());
            tap(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, pager.getCurrentItem());
        assertEquals(tour.getString(R.string.fragment_activity_settings_done_button_label), next.getText().toString());
        assertEquals(View.GONE, skip.getVisibility());
        tap(next);
        assertTrue(tour.isFinishing());

        NavigationTourActivity skipped = openTour(tourIntent);
        tap(skipped.findViewById(R.id.navigation_tour_skip));
        assertTrue(skipped.isFinishing());
    }
}
