/*
 * Navigation for the edit-card-names flow. A change between two fragments of the same class does
 * nothing. Otherwise it tries to pop back to the second fragment's back-stack entry and only shows
 * the fragments in R.id.container when nothing was popped; back presses go to the activity.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class EditCardNamesNavHandler extends FragmentNavigator {
    public EditCardNamesNavHandler(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final boolean onFragmentChange(BaseFragment baseFragment2, BaseFragment baseFragment22) {
        if (baseFragment2.getClass() == baseFragment22.getClass()) {
            return true;
        }
        if (baseFragment22 instanceof ActivityFragment) {
            popBackStack(baseFragment22.getClass().getCanonicalName());
        }
        // popBackStack returns false when no entry with that name was popped, and only then is a
        // new fragment transaction made.
        if (!popBackStack(baseFragment22.getClass().getCanonicalName())) {
            showFragment(R.id.container, baseFragment2, baseFragment22);
        }
        return true;
    }

    @Override
    public final boolean handleFragment(BaseFragment baseFragment2) {
        this.activity.onBackPressed();
        return true;
    }
}
