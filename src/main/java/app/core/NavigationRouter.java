/*
 * Keeps a static map from flow names to FragmentNavigator handlers, plus static dispatchers that
 * forward fragment changes, activity starts and back presses to a handler. initWith must run
 * before any dispatch, because it stores the activity that fallback ActivityPresenter instances
 * are built with and fills the map with handlers bound to that activity. Whenever the chosen
 * handler is null, unknown or returns false, a fresh ActivityPresenter for the stored activity
 * handles the call instead.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

import java.util.HashMap;

public final class NavigationRouter {
    private static BaseActivity activity;
    private static NavigationRouter instance;
    /**
     * Shared by the whole process; every initWith call overwrites each key with a handler bound to
     * the newest activity.
     */
    public static HashMap<String, FragmentNavigator> handlers = new HashMap<>();

    private NavigationRouter() {
    }

    /**
     * The activity reference is replaced on every call while the router instance is created only
     * once, and new handler objects are built each time.
     */
    public static NavigationRouter initWith(BaseActivity baseActivity) {
        activity = baseActivity;
        if (instance == null) {
            instance = new NavigationRouter();
        }
        ActivityNavigationHandler launcherNavigationHandler = new ActivityNavigationHandler(baseActivity);
        handlers.put("LAUNCHER", launcherNavigationHandler);
        ScreenNavigator registerNavigationHandler = new ScreenNavigator(baseActivity);
        handlers.put("REGISTER", registerNavigationHandler);
        ScreenNavigator screenNavigator = new ScreenNavigator(baseActivity);
        handlers.put("ALREADY_REGISTERED", screenNavigator);
        String defaultKey = DirectExpressCleaner.nullValue;
        DefaultNavigationHandler defaultNavigationHandler = new DefaultNavigationHandler(baseActivity);
        // HashMap allows one null key, so handleBackPressed(null, fragment) reaches
        // DefaultNavigationHandler rather than the ActivityPresenter fallback.
        handlers.put(null, defaultNavigationHandler);
        ActivityNavigationHandler activityNavigationHandler = new ActivityNavigationHandler(baseActivity);
        handlers.put("LOGIN", activityNavigationHandler);
        ForwardNavigationHandler dashboardNavigationHandler = new ForwardNavigationHandler(baseActivity);
        handlers.put("DASHBOARD", dashboardNavigationHandler);
        ForwardNavigationHandler forwardNavigationHandler = new ForwardNavigationHandler(baseActivity);
        handlers.put("TRANSACTION_HISTORY", forwardNavigationHandler);
        ReplaceFragmentNavigator replaceFragmentNavigator = new ReplaceFragmentNavigator(baseActivity);
        handlers.put("ATM", replaceFragmentNavigator);
        BackNavigationHandler alertsNavigationHandler = new BackNavigationHandler(baseActivity);
        handlers.put("ALERTS", alertsNavigationHandler);
        MenuNavigationHandler menuNavigationHandler = new MenuNavigationHandler(baseActivity);
        handlers.put("NAVIGATION_DRAWER", menuNavigationHandler);
        MenuNavigationHandler menuNavigationHandler2 = new MenuNavigationHandler(baseActivity);
        handlers.put("OVERFLOW_MENU", menuNavigationHandler2);
        PasscodeNavigator passcodeNavigator = new PasscodeNavigator(baseActivity);
        handlers.put("TABS", passcodeNavigator);
        ScreenNavigator forgotPasscodeNavigationHandler = new ScreenNavigator(baseActivity);
        handlers.put("FORGOT_PASSCODE", forgotPasscodeNavigationHandler);
        ScreenNavigator resetPasscodeNavigationHandler = new ScreenNavigator(baseActivity);
        handlers.put("RESET_PASSCODE", resetPasscodeNavigationHandler);
        EditCardNamesNavHandler editCardNamesNavHandler = new EditCardNamesNavHandler(baseActivity);
        handlers.put("EDIT_CARDNAMES", editCardNamesNavHandler);
        BackNavigationHandler backNavigationHandler = new BackNavigationHandler(baseActivity);
        handlers.put("SETTINGS", backNavigationHandler);
        ScreenNavigator navigationTourNavigationHandler = new ScreenNavigator(baseActivity);
        handlers.put("NAVIGATION_TOUR", navigationTourNavigationHandler);
        return instance;
    }

    /**
     * The handler object is passed in directly, not looked up by key. If it returns false a new
     * ActivityPresenter gets the same call, so with a null handler an ActivityPresenter may run
     * twice.
     */
    public static void dispatchFragmentChange(FragmentNavigator fragmentNavigator, BaseFragment baseFragment2, BaseFragment baseFragment22) {
        FragmentNavigator activityPresenter;
        if (fragmentNavigator == null) {
            activityPresenter = new ActivityPresenter(activity);
        } else {
            activityPresenter = fragmentNavigator;
        }
        if (!activityPresenter.onFragmentChange(baseFragment2, baseFragment22)) {
            new ActivityPresenter(activity).onFragmentChange(baseFragment2, baseFragment22);
        }
    }

    /**
     * Same fallback rule as dispatchFragmentChange, applied to starting an activity of the given
     * class.
     */
    public static void dispatchStartActivity(FragmentNavigator fragmentNavigator, BaseActivity baseActivity, Class cls) {
        FragmentNavigator activityPresenter;
        if (fragmentNavigator == null) {
            activityPresenter = new ActivityPresenter(activity);
        } else {
            activityPresenter = fragmentNavigator;
        }
        if (!activityPresenter.onNavigateTo(baseActivity, cls)) {
            new ActivityPresenter(activity).onNavigateTo(baseActivity, cls);
        }
    }

    /**
     * Keys missing from the map fall back to ActivityPresenter; the handler's boolean is returned
     * unchanged.
     */
    public static boolean handleBackPressed(String str, BaseFragment baseFragment2) {
        FragmentNavigator fragmentNavigator;
        FragmentNavigator fragmentNavigator2 = handlers.get(str);
        if (fragmentNavigator2 == null) {
            fragmentNavigator = new ActivityPresenter(activity);
        } else {
            fragmentNavigator = fragmentNavigator2;
        }
        return fragmentNavigator.handleFragment(baseFragment2);
    }
}
