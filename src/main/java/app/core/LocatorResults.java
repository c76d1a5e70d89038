package app.core;

import java.util.ArrayList;

/**
 * The ATM locations found so far, with the server's total and the offset of the last page.
 */
public final class LocatorResults {
    public static LocatorResults instance;
    public ArrayList<LocationResult> locations = new ArrayList<LocationResult>();
    public int totalSize;
    public int offset;

    public final ArrayList<LocationResult> getResults() {
        return locations;
    }

    public final int getTotalCount() {
        return totalSize;
    }

    public final int getPageLength() {
        return offset;
    }

    /**
     * Drops the results; the next user creates a new instance.
     */
    public final void clear() {
        locations.clear();
        instance = null;
    }
}
