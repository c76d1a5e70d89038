/*
 * Hosts the first registration step. onCreate hands this activity to NavigationRouter and
 * dispatches a new RegistrationStep1Fragment through the handler stored under "REGISTER". onResume
 * resumes ActivityGuard once MobileConfigLoader reports its configuration as loaded, then installs
 * a custom action bar title.
 */
package com.velviria.directexpress.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.velviria.directexpress.R;
import com.velviria.directexpress.common.BaseActivity;

import app.core.ActivityGuard;
import app.core.MobileConfigLoader;
import app.core.NavigationRouter;
import app.core.RegistrationStep1Fragment;

/**
 * Account Registration screens
 */
public class RegisterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // Hand this activity to the navigation router
        NavigationRouter.initWith(this);

        // Start our fragment as designated
        RegistrationStep1Fragment newFragment = new RegistrationStep1Fragment();

        // Runs after initWith, so the router already holds this activity when the fragment change
        // is dispatched.
        NavigationRouter.dispatchFragmentChange(NavigationRouter.handlers.get("REGISTER"), null, newFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same lazy creation is repeated in BaseActivity, so whichever runs first creates the
        // shared loader and enables the guard.
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.setEnabled(true);
        }
        if (MobileConfigLoader.instance.configLoaded) {
            ActivityGuard.resume(this);
        }
        // The custom view must be set here before getCustomView() below, or that call has no view
        // in which to find backlayout.
        getActionBar().setCustomView(R.layout.actionbar_title);

        getActionBar().setDisplayShowCustomEnabled(true);
        LinearLayout backLayout = (LinearLayout)getActionBar().getCustomView().findViewById(R.id.backlayout);
        // Resource id 0 removes the back layout's background.
        backLayout.setBackgroundResource(0);
    }
}
