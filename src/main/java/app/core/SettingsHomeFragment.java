/*
 * Settings landing screen. It sets a back icon and the settings title on the action bar and tracks
 * the screen when the mobile configuration has loaded. Each of three rows opens a new profile,
 * settings or PIN fragment. Every row click first rebinds NavigationRouter to this activity and
 * then dispatches the change through the handler registered under "SETTINGS".
 */
package app.core;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviria.directexpress.common.BaseActivity;
import com.velviria.directexpress.R;

/**
 * UI fragment that provides basic navigation within the app based on the "Settings" heading in the menu
 */
public final class SettingsHomeFragment extends BaseFragment
{
    @Override
    protected final void setupActionBar()
    {
        // getActionBar can return null when the activity's theme has no action bar, so this
        // assumes one is present.
        ActionBar actionBar = this.getActivity().getActionBar();
        actionBar.setIcon(R.drawable.tray_back);

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(getString(R.string.fragment_activity_settings_title));
    }

    @Override
    protected final void clearFields()
    {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settings_home, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        // The shared config loader is created on first use, and ActivityGuard is updated with true
        // only then.
        if (MobileConfigLoader.instance == null)
        {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(Boolean.valueOf(true));
        }
        if (MobileConfigLoader.instance.configLoaded)
        {
            Analytics.trackScreen("Setting/Home");
        }
        // The parent's view is discarded and the settings layout is inflated unattached, for the
        // container to add.
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_settings_home, container, false);
    }

    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.settings_profile:
            {
                // The router is re-initialised with the current activity before each dispatch, so
                // the handler it looks up acts on this activity.
                NavigationRouter.initWith((BaseActivity) this.getActivity());
                ProfileEditFragment fragment = new ProfileEditFragment();
                // A new fragment instance is created on each click; the "SETTINGS" handler decides
                // how it replaces this one.
                NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("SETTINGS"), this, fragment);

                break;
            }
            case R.id.settings_menu:
            {
                NavigationRouter.initWith((BaseActivity) this.getActivity());
                SettingsFragment fragment = new SettingsFragment();
                NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("SETTINGS"), this, fragment);

                break;
            }
            case R.id.settings_pin:
            {
                NavigationRouter.initWith((BaseActivity) this.getActivity());
                PinView fragment = new PinView();
                NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("SETTINGS"), this, fragment);
                
                break;
            }
            // Clicks on any other view are ignored, and onClick here does not call the parent's
            // onClick.
            default:
            {
                break;
            }
        }
    }
}
