/*
 * Binds a FragmentNavigator to the given BaseActivity and adds no behavior of its own.
 */
package app.core;

import com.velviria.directexpress.common.BaseActivity;

public final class ActivityPresenter extends FragmentNavigator {
    public ActivityPresenter(BaseActivity activity) {
        super(activity);
    }
}
