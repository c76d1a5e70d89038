/*
 * Handles navigation by placing fragments into R.id.activity_content, replacing the current
 * activity when moving to another activity class, and passing back presses to the activity. Every
 * method returns true, so NavigationRouter never falls back to ActivityPresenter for this handler.
 */
package app.core;

import android.content.Intent;

import com.velviria.directexpress.common.BaseActivity;

public final class DefaultNavigationHandler extends FragmentNavigator {
    public DefaultNavigationHandler(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final boolean onFragmentChange(BaseFragment baseFragment2, BaseFragment baseFragment22) {
        showFragment(R.id.activity_content, baseFragment2, baseFragment22);
        return true;
    }

    @Override
    public final boolean onNavigateTo(BaseActivity baseActivity, Class cls) {
        baseActivity.startActivity(new Intent(baseActivity, cls));
        // finish removes the current activity, so pressing back from the new one does not return
        // here.
        baseActivity.finish();
        return true;
    }

    @Override
    public final boolean handleFragment(BaseFragment baseFragment2) {
        this.activity.onBackPressed();
        return true;
    }
}
