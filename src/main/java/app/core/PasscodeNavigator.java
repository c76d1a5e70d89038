/*
 * Navigator whose handleFragment unwinds the back stack to the ActivityFragment entry and always
 * reports the event as handled.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class PasscodeNavigator extends FragmentNavigator {

  public PasscodeNavigator(BaseActivity activity) {
    super(activity);
  }

  @Override
  public final boolean handleFragment(BaseFragment fragment) {
    popBackStack(ActivityFragment.class.getCanonicalName());
    return true;
  }
}
