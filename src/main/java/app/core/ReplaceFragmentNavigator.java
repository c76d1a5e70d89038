/*
 * Navigator that handles every fragment change by hiding the previous fragment and adding the new
 * one to fragment_container.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class ReplaceFragmentNavigator extends FragmentNavigator {

  public ReplaceFragmentNavigator(BaseActivity activity) {
    super(activity);
  }

  @Override
  public final boolean onFragmentChange(BaseFragment previous, BaseFragment current) {
    showFragment(R.id.fragment_container, previous, current);
    return true;
  }
}
