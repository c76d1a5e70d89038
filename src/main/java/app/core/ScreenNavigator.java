/*
 * Navigation strategy for a BaseActivity. Fragment changes are shown in the container view,
 * navigation to an activity class starts that activity and finishes the current one, and
 * handleFragment only triggers back navigation. Each method returns true to report the navigation
 * as handled.
 */
package app.core;

import android.content.Intent;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

public final class ScreenNavigator extends FragmentNavigator
{
    public ScreenNavigator(BaseActivity activ)
    {
        super(activ);
    }

    @Override
    public final boolean onFragmentChange(BaseFragment frag, BaseFragment currentFrag)
    {
        showFragment(R.id.container, frag, currentFrag);
        return true;
    }

    @Override
    public final boolean onNavigateTo(BaseActivity baseActivity, Class cls)
    {
        Intent intent = new Intent(baseActivity, cls);
        baseActivity.startActivity(intent);
        // Finishing removes the current activity, so back navigation does not return to it.
        baseActivity.finish();
        return true;
    }

    @Override
    public final boolean handleFragment(BaseFragment frag)
    {
        activity.onBackPressed();
        return true;
    }
}
