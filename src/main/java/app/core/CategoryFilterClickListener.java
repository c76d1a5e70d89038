/*
 * Click handler for the fee-filter panel's apply button. It clears the locator's search text, then
 * branches on the selected filter options. With none selected it resets the shared LocatorResults
 * singleton and hands the now-empty location list to the host fragment. Otherwise it stops any
 * running search and starts a new paged ATM search at the map camera's centre with the chosen
 * categories. The host, the presenter and the results are all reached through static fields, and
 * the panel's dialog is hidden in both branches.
 */
package app.core;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

final class CategoryFilterClickListener implements View.OnClickListener
{
    private FeeOptionsDialog filterPanel;

    CategoryFilterClickListener(FeeOptionsDialog filterPanel)
    {
        this.filterPanel = filterPanel;
    }
    @Override
    public void onClick(View v)
    {
        FeeOptionsDialog.host.searchField.setText("");
        if (filterPanel.getSelectedOptions().isEmpty())
        {
            // LocatorResults.instance is created lazily before each access, so the reset never
            // dereferences null.
            if (LocatorResults.instance == null)
            {
                LocatorResults.instance = new LocatorResults();
            }
            LocatorResults.instance.totalSize = 0;
            if (LocatorResults.instance == null)
            {
                LocatorResults.instance = new LocatorResults();
            }
            LocatorResults.instance.offset = 0;
            if (LocatorResults.instance == null)
            {
                LocatorResults.instance = new LocatorResults();
            }
            LocatorResults.instance.locations.clear();
            AtmLocatorFragment host = FeeOptionsDialog.host;
            if (LocatorResults.instance == null)
            {
                LocatorResults.instance = new LocatorResults();
            }
            // The host receives the same shared list that was just cleared, not a copy.
            host.onLocationsLoaded(LocatorResults.instance.locations);
        }
        else
        {
            // The search is centred on the map camera's current target, not on the device
            // location.
            LatLng currentLocation = FeeOptionsDialog.host.locationHelper.getCameraPosition().target;
            AtmLocatorPager presenter = FeeOptionsDialog.callback;
            double latitude = currentLocation.latitude;
            double longitude = currentLocation.longitude;
            ArrayList<String> categories = filterPanel.getSelectedOptions();
            ((AtmLocatorFragment) presenter.callbacks).searchField.setText("");
            // Resetting the offset makes the new search start from the first page.
            presenter.offset = 0;
            // Cancel a search that is still running
            if (presenter.activeTask != null && presenter.activeTaskId != null)
            {
                DirectExpressCleaner.getInstance();
                ChannelManager.stopChannels();
            }
            // Listeners are told the search started before the task is built and started.
            presenter.callbacks.onStarted();
            presenter.categories = categories;
            int pageLength = 10;
            ArrayList<String> selected = presenter.categories;
            // Only a selection of exactly one category, ["SURCHARGE_FREE"], raises the page length
            // to 25; ["SURCHARGE_FREE", "X"] keeps 10.
            if (selected.size() == 1 && selected.contains("SURCHARGE_FREE"))
            {
                LogManager loggerFactory = LogManager.getInstance();
                DirectExpressCleaner.getInstance();
                loggerFactory.getLogger("DirectExpress").log(LogLevel.ERROR,
                    presenter.getClass().getCanonicalName(),
                    "If category is ONLY surcharge free, then set page length to 25.");
                pageLength = 25;
            }
            presenter.activeTask = new AtmLocatorTask(presenter, presenter.offset, latitude,
                longitude, presenter.categories, pageLength);
            // The returned id is stored so the next click can detect and stop this search.
            presenter.activeTaskId = presenter.activeTask.startService();
        }
        filterPanel.dialog.hide();
    }
}
