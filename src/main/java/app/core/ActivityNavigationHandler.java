package app.core;

import android.content.Intent;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Navigation handler that can also replace the current activity with a new one.
 */
public final class ActivityNavigationHandler extends FragmentNavigator {

    /**
     * ActivityNavigationHandler Constructor which will delegate to its parent class
     * 
     * @param activity
     */
    public ActivityNavigationHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public final boolean onFragmentChange(
            final BaseFragment currentFragment, 
            final BaseFragment requestedFragment) {
        // Shows the requested fragment in the container with this resource id.
        showFragment(R.id.launcher_container, currentFragment, requestedFragment);

        return true;

    }
    
    /**
     * Start new activity and finish the handler's activity.
     * 
     * @param currentActivity not used; the handler's own activity is finished.
     * @param nextActivityClass nextActivityClass to be started.
     */
    @Override
    public final boolean onNavigateTo(
            final BaseActivity currentActivity,
            @SuppressWarnings ("rawtypes") final Class nextActivityClass) {
        
        // The handler's own activity both starts the next one and is finished, so Back does not
        // return to it.
        final Intent nextIntent = new Intent(activity, nextActivityClass);
        
        activity.startActivity(nextIntent);
        activity.finish();
        
        return true;
        
    }
    
    @Override
    public final boolean handleFragment(final BaseFragment fragment) {
        // Handled as a Back press on the host activity.
        activity.onBackPressed();
        return true;
    }
}
