/*
 * Logs the user out on click: clears all session data, then restarts the launcher through the
 * second activity passed in.
 */
package app.core;

import android.view.View;

import com.velviria.directexpress.activity.HomeActivity;

public final class HomeNavigationListener implements View.OnClickListener
{
	private HomeActivity first = null;
	private HomeActivity second = null;
	
	public HomeNavigationListener(HomeActivity homeActivity, HomeActivity homeActivity2)
	{
		this.first = homeActivity;
		this.second = homeActivity2;
	}

	@Override
	public final void onClick(View v)
	{
		// Cleared before the restart, so nothing from the old session stays in UserSession when
		// the launcher starts again.
		UserSession.getInstance().clearAllData();
		AutoLogOutManager.getInstance();
		AutoLogOutManager.restartLauncher(this.second);			
	}
}
