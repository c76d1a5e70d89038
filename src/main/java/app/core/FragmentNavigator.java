/*
 * Base for objects that switch fragments inside a BaseActivity and keep its fragment field
 * pointing at the visible one. showFragment stacks a new fragment, and popBackStack unwinds to a
 * named entry. The three hooks return false unless a subclass overrides them.
 */
package app.core;

import android.app.FragmentTransaction;

import com.velviria.directexpress.common.BaseActivity;

public abstract class FragmentNavigator {

  protected BaseActivity activity;

  public FragmentNavigator(BaseActivity activity) {
    this.activity = activity;
  }

  public final void showFragment(int id, BaseFragment previous, BaseFragment current) {
    FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
    if (previous != null) {
      transaction.hide(previous);
    }
    // The canonical class name is both the tag and the back-stack name, so popBackStack can find
    // the fragment from the entry name.
    transaction.add(id, current, current.getClass().getCanonicalName());
    transaction.addToBackStack(current.getClass().getCanonicalName());
    transaction.commit();
    // commit is only scheduled, but the activity's fragment field changes at once.
    activity.fragment = current;
  }

  public final boolean popBackStack(String name) {
    // Flag 0 pops entries down to, but not including, the named entry, and returns false if
    // nothing was popped.
    boolean popped = activity.getFragmentManager().popBackStackImmediate(name, 0);
    // The fragment on top of the remaining back stack becomes the current one
    if (activity.getFragmentManager().getBackStackEntryCount() != 0) {
      String newName = activity.getFragmentManager()
          .getBackStackEntryAt(activity.getFragmentManager().getBackStackEntryCount() - 1).getName();
      activity.fragment = (BaseFragment) activity.getFragmentManager().findFragmentByTag(newName);
    } else {
      activity.fragment = null;
    }
    return popped;
  }

  @SuppressWarnings("rawtypes")
  public boolean onNavigateTo(BaseActivity activity1, Class activityClass) {
    return false;
  }

  public boolean handleFragment(BaseFragment baseFragment) {
    return false;
  }

  public boolean onFragmentChange(BaseFragment previous, BaseFragment current) {
    return false;
  }
}
