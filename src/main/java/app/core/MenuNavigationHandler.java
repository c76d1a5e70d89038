/*
 * Navigation for the drawer and overflow menus. Moves between fragments of the same class, or
 * between two WalletView screens, are ignored. ActivityFragment and AtmLocatorFragment targets
 * reuse an existing back-stack entry when they can, and any other target is shown anew in
 * R.id.container. Back pops to the most recent card, ATM, web page, wallet or PayPerks screen on
 * the stack, or else to ActivityFragment.
 */
package app.core;

import android.app.FragmentManager;

import com.velviria.directexpress.common.BaseActivity;

public final class MenuNavigationHandler extends FragmentNavigator {
    public MenuNavigationHandler(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final boolean onFragmentChange(BaseFragment baseFragment2, BaseFragment baseFragment22) {
        // Any two WalletView instances count as one screen, even when their classes differ.
        if (baseFragment2.getClass() == baseFragment22.getClass() || ((baseFragment2 instanceof WalletView) && (baseFragment22 instanceof WalletView))) {
            return true;
        }
        // Only these two target types look for an existing back-stack entry; every other target
        // always gets a new transaction.
        if ((baseFragment22 instanceof ActivityFragment) || (baseFragment22 instanceof AtmLocatorFragment)) {
            if (!popBackStack(baseFragment22.getClass().getCanonicalName())) {
                showFragment(R.id.container, baseFragment2, baseFragment22);
            }
        } else {
            showFragment(R.id.container, baseFragment2, baseFragment22);
        }
        return true;
    }

    @Override
    public final boolean handleFragment(BaseFragment baseFragment2) {
        FragmentManager fragmentManager = this.activity.getFragmentManager();
        // Walks the back stack from newest to oldest. Example: with entries [Activity, Card,
        // Settings] the count is 3, so index 2 (Settings) fails, index 1 (Card) matches, and the
        // stack pops back to Card.
        for (int backStackEntryCount = fragmentManager.getBackStackEntryCount() - 1; backStackEntryCount >= 0; backStackEntryCount--) {
            // Back-stack entry names are used as fragment tags; if no fragment has that tag the
            // result is null, instanceof is false and the loop moves on.
            BaseFragment baseFragment22 = (BaseFragment) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(backStackEntryCount).getName());
            if ((baseFragment22 instanceof CardFragment) || (baseFragment22 instanceof AtmLocatorListener) || (baseFragment22 instanceof WebPageFragment) || (baseFragment22 instanceof WalletView) || (baseFragment22 instanceof PayPerksFragment)) {
                popBackStack(baseFragment22.getClass().getCanonicalName());
                return true;
            }
        }
        // Reached only when no listed screen type is found on the stack.
        popBackStack(ActivityFragment.class.getCanonicalName());
        return true;
    }
}
