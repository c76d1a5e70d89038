/*
 * Abstract source of location results, with the total count and page length a pager uses.
 */
package app.core;

import java.util.ArrayList;

public abstract class PagedResults {
    public abstract ArrayList<LocationResult> getResults();

    public abstract int getTotalCount();

    public abstract int getPageLength();
}
