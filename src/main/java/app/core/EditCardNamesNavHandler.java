package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class EditCardNamesNavHandler extends FragmentNavigator {
    public EditCardNamesNavHandler(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final boolean onFragmentChange(BaseFragment2 baseFragment2, BaseFragment2 baseFragment22) {
        // Navigating to the same fragment class does nothing.
        if (baseFragment2.getClass() == baseFragment22.getClass()) {
            return true;
        }
        if (baseFragment22 instanceof ActivityFragment) {
            navigateTo(baseFragment22.getClass().getCanonicalName());
        }
        // If navigateTo returns false, the fragment is shown in the container instead.
        if (!navigateTo(baseFragment22.getClass().getCanonicalName())) {
            showFragment(R.id.container, baseFragment2, baseFragment22);
        }
        return true;
    }

    @Override
    public final boolean handleFragment(BaseFragment2 baseFragment2) {
        // Back is passed straight to the activity.
        this.activity.onBackPressed();
        return true;
    }
}
