/*
 * Welcome screen. Like the activation screen, it creates the config loader singleton on first use,
 * tracks the "Welcome" view only when config is loaded, and inflates its layout. The register
 * button points NavigationRouter at the host activity and starts HomeActivity through the null-key
 * handler. Back presses always return true, and setupActionBar sets the toolbar title.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.directexpress.activity.HomeActivity;
import com.velviria.directexpress.common.BaseActivity;

public final class WelcomeFragment extends BaseFragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (MobileConfigLoader.instance == null) {
            MobileConfigLoader.instance = new MobileConfigLoader();
            ActivityGuard.update(Boolean.valueOf(true));
        }
        if(MobileConfigLoader.instance.configLoaded) {
            Analytics.trackScreen("Welcome");
        }
        return layoutInflater.inflate(R.layout.layout_welcome, viewGroup, false);
    }

    @Override
    public final void onClick(final View view) {

        // Only the register button is handled; clicks from any other view fall through the switch
        // and do nothing.
        switch (view.getId()) {
            case R.id.btn_register:
                NavigationRouter.initWith((BaseActivity) getActivity());
                String handlerNotification = DirectExpressCleaner.nullValue;
                BaseActivity activity = (BaseActivity) getActivity();
                Class registerActivity = HomeActivity.class;
                NavigationRouter
                        .dispatchStartActivity(NavigationRouter.handlers.get(null), activity, registerActivity);
                break;
        }
    }

    @Override
    public final boolean handleBackPress() {
        return true;
    }

    @Override
    protected final void setupActionBar() {
        TextView viewById = (TextView) getActivity().getActionBar().getCustomView().findViewById(R.id.toolbar_title);
        viewById.setText(R.string.title_welcome);
    }

    @Override
    protected final void clearFields() {
    }
}
