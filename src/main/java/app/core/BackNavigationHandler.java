package app.core;

import com.velviria.directexpress.common.BaseActivity;

/**
 * Class to handle go-back or pop-up style navigation
 */
public final class BackNavigationHandler extends FragmentNavigator
{

    /**
     * BackNavigationHandler Constructor which will delegate to its parent class
     * 
     * @param activity
     */
    public BackNavigationHandler(final BaseActivity activity)
    {
        super(activity);
    }

    @Override
    public final boolean onFragmentChange(final BaseFragment currentFragment, final BaseFragment requestedFragment)
    {

        // navigating from one fragment to same fragment. do nothing
        if (currentFragment.getClass() == requestedFragment.getClass())
        {
            return true;
        }
        
        // For ActivityFragment the back stack is popped once by class name before the check below
        // pops again.
        if (requestedFragment instanceof ActivityFragment)
        {
            popBackStack(requestedFragment.getClass().getCanonicalName());
        }
        
        // A new instance is shown only when no back-stack entry with the class name could be
        // popped.
        if (popBackStack(requestedFragment.getClass().getCanonicalName()) == false)
        {
            // so we are creating a new instance
            showFragment(R.id.container, currentFragment, requestedFragment);
        }

        return true;
    }
    
    @Override
    public final boolean handleFragment(final BaseFragment fragment) {
        activity.onBackPressed();
        return true;
    }    
}
