/*
 * Switches the activity's action bar between a custom home-button bar and the standard drawer bar
 * as the fragment comes and goes. onResume and becoming visible call applyActionBarMode, which
 * installs the custom view, wires the home frame and locks the navigation drawer closed. Becoming
 * hidden and onDetach call restoreActionBarMode, which reverses those steps and unlocks the
 * drawer. applyBackMode, reached through enableBackMode, swaps the home icon for a back arrow, and
 * showErrorDialog turns an exception into the activity's message dialog.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviria.directexpress.common.BaseActivity;

@SuppressLint("NewApi")
public class ActionBarFragment extends BaseFragment
{
	protected LinearLayout actionBarButton;
	private DrawerLayout drawerLayout;
	/**
	 * Tag values stored on actionBarButton: collapsedTag after applyActionBarMode and expandedTag
	 * after applyBackMode, so the button's view records which mode is current.
	 */
	private String collapsedTag = "0";
	private String expandedTag = "1";

	@Override
	public void onResume()
	{	
		super.onResume();	
		applyActionBarMode();
		setHasOptionsMenu(true);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if(!hidden)
		{
			applyActionBarMode();
		}
		else
		{
			restoreActionBarMode();
		}
	}

	private void applyActionBarMode()
	{
		// setHomeAsUpIndicator exists only from API level 18, so older devices skip it here and in
		// restoreActionBarMode.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			((BaseActivity)getActivity()).getActionBar().setHomeAsUpIndicator(null);
		}
		((BaseActivity)getActivity()).getActionBar().setDisplayShowCustomEnabled(true);
		((BaseActivity)getActivity()).getActionBar().setDisplayShowHomeEnabled(false);		
		((ImageView)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.homeImage)).setImageResource(R.drawable.ic_action_home);
		actionBarButton = (LinearLayout)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.homeFrame);
		actionBarButton.setOnClickListener(new ActionBarButtonListener(this));
		actionBarButton.setTag(collapsedTag);
		// The drawer stays locked closed while the custom bar is shown; restoreActionBarMode
		// unlocks it again.
		drawerLayout = (DrawerLayout)((BaseActivity)getActivity()).findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		((BaseActivity)getActivity()).invalidateOptionsMenu();						
	}	
	
	private void restoreActionBarMode()
	{
		((BaseActivity)getActivity()).getActionBar().setDisplayShowCustomEnabled(false);		
		((BaseActivity)getActivity()).getActionBar().setDisplayShowHomeEnabled(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			((BaseActivity)getActivity()).getActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
		}
		drawerLayout = (DrawerLayout)((BaseActivity)getActivity()).findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);						
	}
	
	protected void applyBackMode()
	{
		// Needs applyActionBarMode to have run first, since actionBarButton is only assigned
		// there; called earlier it throws on the null field.
		actionBarButton.setTag(expandedTag);			
		ImageView imageView = (ImageView)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.homeImage);
		imageView.setImageResource(R.drawable.ic_action_back);
		imageView.setPadding((int) getResources().getDimension(R.dimen.home_padding), 0, (int) getResources().getDimension(R.dimen.home_padding), 0);
		((TextView)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.homeTitle)).setText(getString(R.string.app_title_web));		
		((TextView)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.symbolButton)).setVisibility(View.VISIBLE);				
		((TextView)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.symbolButton)).setOnClickListener(new BackButtonListener(this));		
		((BaseActivity)getActivity()).invalidateOptionsMenu();			
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Inflates a fresh action_bar layout as the custom view, so the views wired earlier by
	 * applyActionBarMode or applyBackMode are replaced and need those calls again.
	 */
	public final void setActionBarTitle(String title)
	{
		((BaseActivity)getActivity()).getActionBar().setCustomView(R.layout.action_bar);
		((TextView)((BaseActivity)getActivity()).getActionBar().getCustomView().findViewById(R.id.homeTitle)).setText(title);
	}
	
	@Override
	public void onDetach()
	{
		// Runs before super.onDetach so getActivity() still returns the activity whose action bar
		// and drawer are restored.
		restoreActionBarMode();
		super.onDetach();
	}

	protected final void enableBackMode(boolean show)
	{
		if(show)
		{
			applyBackMode();
		}
	}	  	  

	@Override
	protected final void clearFields()
	{

	}

	protected final void showErrorDialog(Exception exception)
	{
		View.OnClickListener listener = null;
		String message = getString(R.string.network_connection_error);
		listener = new ErrorDialogListener(this);
		// Example: a ServiceException with code 14009 shows the exception's own message with
		// ErrorRetryListener, while code 14000 goes to showServerError and returns early. Any
		// other exception shows the network error with ErrorDialogListener.
		if ((exception instanceof ServiceException))
		{
			ServiceException serverException = (ServiceException)exception;
			// These server errors show their own message with a retry listener
			switch (serverException.errorCode)
			{
			// These codes show the server's own message with a retry listener; every other server
			// code goes to showServerError.
			case 14008:
			case 14009:
			case 14010:
			case 14013:
			case 15004:
			case 15009:
				message = serverException.getMessage();
				listener = new ErrorRetryListener(this);
				break;
			default:
				showServerError(serverException, message, listener, null);
				return;
			}	    		   
		}
		((BaseActivity)getActivity()).showMessageDialog(getString(R.string.app_title), message, listener);
	}

	@Override
	protected void setupActionBar()
	{

	}
}
