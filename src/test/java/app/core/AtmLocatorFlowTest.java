/*
 * Drives the ATM locator end to end under Robolectric. Each test grants or withholds fine
 * location, installs the Play services host with a fix at 39.80,-89.65 through GmsTestHost, logs
 * in through FlowSupport, and opens the locator from the dashboard tile or the drawer's second
 * entry. Results are read two ways: from the list adapter's LocationResult rows and from the
 * markers on the last RecordingMap, each compared as one joined string of names.
 * LocatorResults.instance and FeeOptionsDialog.instance are static and are nulled around every
 * test, and stub.location is cleared after it, so no test sees another's screen or fix.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static app.core.FlowSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static app.core.FlowSupport.tap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.internal.MapsCreatorService;
import com.google.android.gms.maps.internal.RecordingMap;
import com.velviria.directexpress.R;
import com.velviria.directexpress.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * The ATM locator opened from the dashboard tile after login, against the stand-in server and the
 * stand-in Play services host (device in Springfield, IL).
 */
@RunWith(RobolectricTestRunner.class)
public class AtmLocatorFlowTest {
    /**
     * The ten names the first page must show, in this order, both as list rows and as marker
     * titles; a search that fails must leave exactly this.
     */
    private static final String NEAREST_TEN = "[Capitol Plaza ATM, Old State Capitol ATM, Union Station ATM, Lincoln Home ATM, "
            + "Main Street ATM, Corner Grocery, Medical District ATM, Washington Park ATM, West Side Pharmacy, Northgate ATM]";
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // These static holders outlive a test, so they are nulled before the app runs; otherwise
        // the filter test or a wait could read the previous test's dialog or results.
        LocatorResults.instance = null;
        FeeOptionsDialog.instance = null;
        server = FlowSupport.start();
    }

    @After
    public void stopServer() {
        // GmsTestHost.install sets this property to the fix; clearing it keeps a later test from
        // starting with a location it never installed.
        System.clearProperty("stub.location");
        FlowSupport.stop(server);
        LocatorResults.instance = null;
        FeeOptionsDialog.instance = null;
    }

    private static HomeActivity login() throws InterruptedException {
        HomeActivity home = FlowSupport.home();
        // the first login on a device also opens the navigation tour over the home screen
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** Names of the listed locations, in list order. */
    private static List<String> names(HomeActivity home) {
        List<String> names = new ArrayList<>();
        ListView list = home.findViewById(R.id.resultsList);
        // A screen without the list, or a list with no adapter yet, gives an empty list instead of
        // an exception, so waitFor can keep polling.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Entries that are not LocationResult, a null one included, are left out, so the count
            // is of locations only and a footer row cannot turn ten into eleven.
            if (adapter.getItem(i) instanceof LocationResult) {
                names.add(((LocationResult) adapter.getItem(i)).name);
            }
        }
        return names;
    }

    /**
     * Marker titles in the order the map recorded them, so they can be compared with the list's
     * names as one string.
     */
    private static List<String> markers(RecordingMap map) {
        List<String> titles = new ArrayList<>();
        for (RecordingMap.Marker marker : map.markers) {
            titles.add(marker.options.ˏ);
        }
        return titles;
    }

    /** The drawer's second entry, the ATM locator. */
    private static void drawerAtm(HomeActivity home) {
        ListView drawer = home.findViewById(R.id.home_left_drawer);
        drawer.performItemClick(null, 1, 1);
        // Advances the main looper 300 ms so work the click posts with a delay runs before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static HomeActivity openLocator() throws InterruptedException {
        return openLocator(false);
    }

    /** Location granted, Play services with a fix in Springfield, login, then the dashboard's ATM tile or the drawer. */
    private static HomeActivity openLocator(boolean fromDrawer) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before login so the tile or drawer entry opens the locator at once, instead of
        // starting the permission request that the last test exercises.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The string concatenation in install makes stub.location "39.8,-89.65"; the Play services
        // package and its bindable location service must exist before the locator asks for a fix.
        GmsTestHost.install(app, 39.80, -89.65);
        HomeActivity home = login();
        if (fromDrawer) {
            drawerAtm(home);
        } else {
            tap(home.findViewById(R.id.gas_pump));
        }
        // waitFor polls up to 200 times 50 ms apart, idling the main looper each time, so a first
        // page that never reaches ten rows fails after about ten seconds.
        waitFor(() -> names(home).size() == 10);
        return home;
    }

    private static RecordingMap map() {
        // Takes the last entry of the static MapsCreatorService.maps; with no maps recorded the
        // index would be -1 and the call would throw.
        return MapsCreatorService.maps.get(MapsCreatorService.maps.size() - 1);
    }

    private static void search(HomeActivity home, String address) {
        EditText field = home.findViewById(R.id.searchText);
        field.setText(address);
        // IME_ACTION_SEARCH acts as the keyboard's search key and starts a search for the text
        // just set.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theAtmsNearTheDeviceAreListedAndMarkedWithInfoWindows() throws Exception {
        HomeActivity home = openLocator();
        assertEquals(NEAREST_TEN, names(home).toString());
        RecordingMap map = map();
        assertEquals(NEAREST_TEN, markers(map).toString());
        // 39.799 is the first row's latitude in the directions address checked below, not the
        // device fix of 39.80; with a tolerance of 1e-9 this is an exact match.
        assertEquals(39.799, map.camera.target.latitude, 1e-9);

        // a tapped marker gets its info window from the app's adapter
        map.markerClickListener.onMarkerClick(map.markers.get(markers(map).indexOf("Main Street ATM")));
        View window = map.markers.get(map.markers.size() - 1).infoWindow;
        assertEquals("Main Street ATM", ((TextView) window.findViewById(R.id.atm_name)).getText().toString());
        // Main Street ATM must carry the free category label, read through the same string
        // resource the app uses.
        assertEquals(home.getString(R.string.atm_label_free), ((TextView) window.findViewById(R.id.atm_category)).getText().toString());

        // a tapped row opens the directions page to that ATM
        ListView list = home.findViewById(R.id.resultsList);
        // The click needs a real row view, so the adapter builds one for position 0 (Capitol Plaza
        // ATM), and the position and id passed are both 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = home.findViewById(R.id.webView1);
        // The loaded address doubles as the failure message; the destination must be the first
        // row's 39.799,-89.65.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("&daddr=39.799,-89.65&"));
    }

    @Test
    public void aTypedAddressIsGeocodedAndSearched() throws Exception {
        HomeActivity home = openLocator(true);
        search(home, "Peoria, IL");
        // The two places near the typed address replace the ten rows; waiting for a count of two
        // tells the new page from the old one.
        waitFor(() -> names(home).size() == 2);
        assertEquals("[Riverside Market, Peoria Downtown ATM]", names(home).toString());
        assertEquals("[Riverside Market, Peoria Downtown ATM]", markers(map()).toString());

        // with no fix the current-location button searches nowhere and says so
        System.clearProperty("stub.location");
        // With stub.location cleared just before, the host has no location to report, so the
        // button gets no fix.
        tap(home.findViewById(R.id.currentLocationHotspot));
        assertEquals(home.getString(R.string.text_unrecognized_location), ShadowToast.getTextOfLatestToast());
        // An unknown current location leaves both the typed address and the two Peoria results in
        // place.
        assertEquals("Peoria, IL", ((EditText) home.findViewById(R.id.searchText)).getText().toString());
        assertEquals("[Riverside Market, Peoria Downtown ATM]", names(home).toString());
    }

    @Test
    public void theFeeFilterNarrowsTheResults() throws Exception {
        HomeActivity home = openLocator();
        tap(home.findViewById(R.id.filterHotspot));
        // Read through the static FeeOptionsDialog.instance, which startServer nulled, so this can
        // only be the dialog this tap opened.
        AlertDialog filter = FeeOptionsDialog.instance.dialog;
        assertTrue(filter.isShowing());
        ((Switch) filter.findViewById(R.id.atm_filter_cashback_switch)).setChecked(true);
        tap(filter.findViewById(R.id.atm_filter_apply));
        // With cashback on, only Corner Grocery and West Side Pharmacy remain, the sixth and ninth
        // of the first ten names.
        waitFor(() -> names(home).size() == 2);
        assertEquals("[Corner Grocery, West Side Pharmacy]", names(home).toString());
        assertEquals("[Corner Grocery, West Side Pharmacy]", markers(map()).toString());
    }

    @Test
    public void loadMoreAddsTheNextPage() throws Exception {
        HomeActivity home = openLocator();
        ListView list = home.findViewById(R.id.resultsList);
        tap(home.findViewById(R.id.viewToggle));
        assertEquals(View.VISIBLE, list.getVisibility());
        // The toggle must leave the list visible with exactly one footer, the load-more row.
        assertEquals(1, list.getFooterViewsCount());
        // scrollToEnd selects the last position, which counts the footer, so the footer gets laid
        // out and its label passes tap's isShown check.
        FlowSupport.scrollToEnd(list);
        tap(list.findViewById(R.id.footerLabel));
        // The next page adds one location, Lakeside ATM at index 10, for eleven in all.
        waitFor(() -> names(home).size() == 11);
        assertEquals("Lakeside ATM", names(home).get(10));
        // every result is held now: the footer goes
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void anUnknownAddressShowsTheGeocodingMessage() throws Exception {
        HomeActivity home = openLocator();
        search(home, "Atlantis");
        waitFor(() -> home.dialog != null && home.dialog.isShowing());
        assertEquals(home.getString(R.string.atm_address_not_found),
                ((TextView) home.dialog.findViewById(R.id.message_dialog_message)).getText().toString());
        // The field is emptied and the ten nearest results stay as they were.
        assertEquals("", ((EditText) home.findViewById(R.id.searchText)).getText().toString());
        assertEquals(NEAREST_TEN, names(home).toString());
    }

    @Test
    public void withoutThePermissionTheTileAsksAndADenialShowsTheExitDialog() throws Exception {
        // No permission is granted here, so the tile must ask for it; only the Play services host
        // is installed.
        GmsTestHost.install(RuntimeEnvironment.getApplication(), 39.80, -89.65);
        HomeActivity home = login();
        tap(home.findViewById(R.id.gas_pump));
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent denied = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // The result code is RESULT_OK even for a denial, because the outcome travels in
        // EXTRA_REQUEST_PERMISSIONS_RESULTS.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, denied);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(home.getString(R.string.exit_message), shadowOf(exit).getMessage().toString());
        // The locator never opened, so no results list exists in the view tree.
        assertEquals(null, home.findViewById(R.id.resultsList));

        // the drawer's entry asks with its own request code, answered to the activity
        exit.dismiss();
        drawerAtm(home);
        // The drawer's request must carry 1002; the denial below is delivered with that same code
        // so the activity matches it to the drawer's request.
        assertEquals(1002, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, home.findViewById(R.id.resultsList));
    }
}
