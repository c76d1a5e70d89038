package app.core;

import android.app.ActionBar;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Helper to control how tabs are rendered on the action bar
 */
public class TabNavigationHelper
{
    /**
     * Switches the {@link android.app.ActionBar} of a {@link com.velviria.directexpress.common.BaseActivity}
     * to tab navigation and adds tabs for the specified fragment if there are none yet
     */
    public final void showTabs(final TabFragment tabFragment)
    {
        // Hidden fragments leave the action bar alone.
        if (tabFragment.isHidden())
        {
            return;
        }
        
        ActionBar actionBar = ((BaseActivity) tabFragment.getActivity()).getActionBar();

        // The mode is switched only from standard, so calling this again keeps the display options
        // already set.
        if (actionBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_STANDARD)
        {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|
                ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);            
        }
        
        // Tabs are added only to an empty bar, so repeated calls do not create duplicates.
        if (actionBar.getTabCount() == 0)
        {
            addTabs((BaseActivity) tabFragment.getActivity(), actionBar);            
        }
    }

    /**
     * Adds tabs to the specified action bar
     */
    public void addTabs(BaseActivity activity, ActionBar actionBar)
    {
        // No implementation
    }
    
    /**
     * Switches the bar back to standard mode but leaves the tabs in it, so a later showTabs will
     * not add them again.
     */
    public static void hideTabs(final BaseFragment fragment)
    {
        if (fragment.isHidden())
        {
            return;
        }
        
        ActionBar actionBar = ((BaseActivity) fragment.getActivity()).getActionBar();

        if (actionBar.getTabCount()!=0 && actionBar.getNavigationMode() == 
            ActionBar.NAVIGATION_MODE_TABS)
        {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|
                ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        }
    }
}
