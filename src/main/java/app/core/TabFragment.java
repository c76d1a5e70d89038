/*
 * Base class for fragments shown with action bar tabs. usesTabs is fixed to true, back presses go
 * to the router's TABS handler, and the tabs are set up again each time the fragment resumes or
 * its hidden state changes. Subclasses supply the configurator.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public abstract class TabFragment extends BaseFragment {
    @Override
    protected final boolean usesTabs() {
        return true;
    }

    @Override
    public boolean handleBackPress() {
        // The router gets the current activity before each back press, and its result decides
        // whether the press was consumed.
        NavigationRouter.initWith((BaseActivity) getActivity());
        return NavigationRouter.handleBackPressed("TABS", this);
    }

    @Override
    public void onResume() {
        getTabsConfigurator().showTabs(this);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        getTabsConfigurator().showTabs(this);
        super.onHiddenChanged(z);
    }

    public abstract ActionBarTabsConfigurator getTabsConfigurator();
}
