package app.core;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Class to handle forward navigation
 */
public final class ForwardNavigationHandler extends FragmentNavigator
{

    /**
     * ForwardNavigationHandler Constructor which will delegate to its parent class
     * 
     * @param activity
     */
    public ForwardNavigationHandler(BaseActivity activity) 
    {
        super(activity);
    }
    
    @Override
    public final boolean onFragmentChange(BaseFragment currentFragment, BaseFragment requestedFragment) 
    {
        // Every forward step shows the requested fragment in the container with this resource id.
        showFragment(R.id.container, currentFragment, requestedFragment);
        
        return true;
    }
}
