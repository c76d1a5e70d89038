/*
 * Runs location searches for the locator fragment and passes their results back to it.
 * searchByText, searchByLocation and searchNearby each stop running service channels, notify the
 * fragment, store the categories and start a new service, kept as activeTask with its id. The
 * ServiceCallback methods map service events onto fragment calls. A finished text search goes
 * straight on to a nearby search around the session's last location, and a failed later page rolls
 * offset back by one page. Results are read from the LocatorResults source given to the
 * constructor.
 */
package app.core;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class AtmLocatorPager implements ServiceCallback {
    /**
     * Id returned by startService; together with activeTask it tells whether a running service
     * must be stopped before a new search.
     */
    public String activeTaskId;
    public DirectExpressService activeTask;
    public AtmLocatorFragment callbacks;
    /**
     * Categories of the latest search, used again to size pages in searchNearby and onError.
     */
    public ArrayList<String> categories = new ArrayList<>();
    private final int defaultPageLength = 10;
    /**
     * Start position passed to AtmLocatorTask; text and nearby searches reset it to 0,
     * searchByLocation uses it as it stands, and onError lowers it.
     */
    public int offset = 0;
    private LocatorResults resultSource;
    private int sessionSeed = 4828;
    /**
     * Set in onSuccess to the coordinates of the first result.
     */
    public Location userLocation = new Location("");

    public AtmLocatorPager(AtmLocatorFragment atmLocatorFragment, LocatorResults locatorResults) {
        this.callbacks = atmLocatorFragment;
        this.resultSource = locatorResults;
    }

    public final void searchByText(String str, ArrayList<String> arrayList) {
        this.offset = 0;
        if (!(this.activeTask == null || this.activeTaskId == null)) {
            DirectExpressCleaner.getInstance();
            ChannelManager.stopChannels();
        }
        this.callbacks.onStarted();
        this.categories = arrayList;
        // Spaces in the query become %20 before the service gets it, so "main street" becomes
        // "main%20street".
        this.activeTask = new AtmLocatorByTextService(this, str.replaceAll(" ", "%20"));
        this.activeTaskId = this.activeTask.startService();
    }

    public final void searchByLocation(double d, double d2, ArrayList<String> arrayList, int i) {
        if (!(this.activeTask == null || this.activeTaskId == null)) {
            DirectExpressCleaner.getInstance();
            ChannelManager.stopChannels();
        }
        this.callbacks.onStarted();
        this.categories = arrayList;
        // Unlike the other two searches, offset is not reset here, so a later page comes from
        // moving offset before calling.
        this.activeTask = new AtmLocatorTask(this, this.offset, d, d2, this.categories, i);
        this.activeTaskId = this.activeTask.startService();
    }

    private void searchNearby(double d, double d2, ArrayList<String> arrayList) {
        DirectExpressService atmLocatorTask;
        if (!(this.activeTask == null || this.activeTaskId == null)) {
            DirectExpressCleaner.getInstance();
            ChannelManager.stopChannels();
        }
        this.offset = 0;
        this.callbacks.onStarted();
        this.categories = arrayList;
        int i = 10;
        // Searches for surcharge-free locations only use a larger page
        if (this.categories.size() == 1) {
            boolean contains = this.categories.contains("SURCHARGE_FREE");
            if (contains) {
                LogManager instance = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                instance.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "If category is ONLY surcharge free, then set page length to 25.");
                // Example: one category, "SURCHARGE_FREE", gives a page of 25, while two
                // categories or any other single category keep 10.
                i = 25;
            }
        }
        atmLocatorTask = new AtmLocatorTask(this, this.offset, d, d2, this.categories, i);
        this.activeTask = atmLocatorTask;
        this.activeTaskId = this.activeTask.startService();
    }

    /**
     * Every page is already held: the results are shown again instead of loading more.
     */
    public final void handleLastPage() {
        this.callbacks.onLocationsLoaded(this.resultSource.getResults());
    }

    /**
     * Adds the source's page length and total count and compares the sum with the number of loaded
     * results. It is true when the sum is 0, when nothing is loaded, or when the loaded count
     * reaches the sum. For example, page 10 plus total 40 gives 50, so 30 loaded gives false and
     * 50 gives true.
     */
    public final boolean hasMorePages() {
        int pageLength = this.resultSource.getPageLength() + this.resultSource.getTotalCount();
        int size = this.resultSource.getResults().size();
        return pageLength == 0 || size == 0 || size >= pageLength;
    }

    @Override
    public final void onRetry() {
        // Only stops running channels; no new service is started here.
        if (!(this.activeTask == null || this.activeTaskId == null)) {
            DirectExpressCleaner.getInstance();
            ChannelManager.stopChannels();
        }
    }

    @Override
    public final void onError(Exception exception) {
        // onError, onFinish and onSuccess all call callbacks.onCancelled first.
        this.callbacks.onCancelled();
        // Only a later page, with offset above 0, is rolled back; a failed first page leaves
        // offset at 0.
        if (this.offset > 0) {
            int i = 10;
            if (this.categories.size() == 1) {
                boolean contains = this.categories.contains("SURCHARGE_FREE");
                if (contains) {
                    LogManager instance = LogManager.getInstance();
                    DirectExpressCleaner.getInstance();
                    instance.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "If category is ONLY surcharge free, then set page length to 25.");
                    i = 25;
                }
            }
            // Roll back the page that failed to load
            this.offset -= i;
            // Example: offset 10 with a 25-item page would become -15 and is set to 0, while
            // offset 20 with a 10-item page becomes 10.
            if (this.offset < 0) {
                LogManager instance = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                instance.getLogger("DirectExpress").log(LogLevel.ERROR, getClass().getCanonicalName(), "In case of failure in AtmLocatorService, setting current offset value to zero because it goes to negative.");
                this.offset = 0;
            }
        }
        this.callbacks.onFailure(exception);
    }

    @Override
    public final void onCancelled() {
        // The service's onCancelled is passed on as callbacks.onBegin.
        this.callbacks.onBegin();
    }

    @Override
    public final void onFinish() {
        this.callbacks.onCancelled();
        this.callbacks.onEnd();
    }

    @Override
    public final void onSuccess() {
        this.callbacks.onCancelled();
        // A text search is followed by a nearby search around the last known location
        if (this.activeTask instanceof AtmLocatorByTextService) {
            // Clearing activeTask first keeps searchNearby from stopping channels for the text
            // search that just finished.
            this.activeTask = null;
            this.offset = 0;
            // The session's last location is the centre of the nearby search that follows a text
            // search.
            LatLng latLng = UserSession.getInstance().lastLocation;
            searchNearby(latLng.latitude, latLng.longitude, this.categories);
            return;
        }
        this.callbacks.onLocationsLoaded(this.resultSource.getResults());
        // userLocation moves to the first result only when at least one result came back;
        // otherwise it keeps its earlier value.
        if (this.resultSource.getResults().size() > 0) {
            this.userLocation.setLatitude(((LocationResult) this.resultSource.getResults().get(0)).latitude);
            this.userLocation.setLongitude(((LocationResult) this.resultSource.getResults().get(0)).longitude);
        }
    }
}
