package app.core;

import android.view.ViewConfiguration;

class ViewConfigHelper {
    /**
     * Returns the scaled paging touch slop of the given configuration.
     *
     * @param configuration the configuration for the platform environment
     * @return the distance in pixels a touch can wander
     *         before it is treated as paging
     */
    public static int getPagingTouchSlop(ViewConfiguration configuration) {
        // The returned value is already scaled for display density, so callers can compare it
        // directly with pixel distances.
        return configuration.getScaledPagingTouchSlop();
    }
}
