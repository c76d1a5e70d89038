/*
 * Adds two tabs to an activity's action bar, each labelled from a string resource and given its
 * own tab listener built from the activity and the owner id passed to the constructor.
 */
package app.core;

import android.app.ActionBar;

import com.velviria.directexpress.common.BaseActivity;

public final class ActionBarTabsConfigurator extends TabNavigationHelper {
  private String ownerId;

  public ActionBarTabsConfigurator(String ownerId) {
    this.ownerId = ownerId;
  }

  @Override
  public final void addTabs(BaseActivity activity, ActionBar actionBar) {
	 // Tabs appear in the order they are added, so this one comes first.
	 ActionBar.Tab tab1 = actionBar.newTab();
	tab1.setTabListener(new ActivityStringProvider(activity, this.ownerId));
    tab1.setText(activity.getString(R.string.n_history));
    actionBar.addTab(tab1);
	
    ActionBar.Tab tab2 =  actionBar.newTab();
	tab2.setTabListener(new PinRequest(activity, this.ownerId));
    tab2.setText(activity.getString(R.string.n_planed));
    actionBar.addTab(tab2);
  }
}
