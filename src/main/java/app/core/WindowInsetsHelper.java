package app.core;

import android.support.v4.widget.DrawerLayout;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

/**
 * Helper methods for working with {@link WindowInsets}.
 */
public class WindowInsetsHelper {

    /**
     * getStatusBarBackground reads index 0, so colorPrimaryDark must stay the first entry.
     */
    private static final int[] THEME_ATTRS = new int[] {
            android.R.attr.colorPrimaryDark
    };

    WindowInsetsHelper() {
    }

    /**
     * Sets up window insets handling for the given view if it is an {@link EdgeToEdgeLayout}.
     *
     * @param view the view to configure
     */
    public static void enableEdgeToEdge(View view) {
        // Other views are left untouched, because InsetsListener casts the view it receives to
        // EdgeToEdgeLayout.
        if (view instanceof DrawerLayout) {
            view.setOnApplyWindowInsetsListener(new InsetsListener());

            // Enable LAYOUT_STABLE flags for edge-to-edge
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }

    /**
     * Dispatches insets to a child view, dropping the right inset for left gravity
     * and the left inset for right gravity.
     *
     * @param view the child view to dispatch insets to
     * @param insets the WindowInsets to dispatch
     * @param gravity the gravity of the child
     */
    public static void dispatchInsetsToView(View view, Object insets, int gravity) {
        // The caller must pass a WindowInsets, or this cast throws ClassCastException.
        WindowInsets windowInsets = (WindowInsets) insets;

        // Only exact LEFT or RIGHT values trim an inset; START, END or combined gravities pass
        // through unchanged. With LEFT, insets (24, 48, 24, 0) become (24, 48, 0, 0).
        if (gravity == Gravity.LEFT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(
                    windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    0,
                    windowInsets.getSystemWindowInsetBottom()
            );
        } else if (gravity == Gravity.RIGHT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(
                    0,
                    windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom()
            );
        }

        view.dispatchApplyWindowInsets(windowInsets);
    }

    /**
     * Applies insets to MarginLayoutParams, dropping the right inset for left gravity
     * and the left inset for right gravity.
     *
     * @param lp the LayoutParams to modify
     * @param insets the WindowInsets to apply
     * @param gravity the gravity of the child
     */
    public static void applyInsetsToMargins(ViewGroup.MarginLayoutParams lp, Object insets, int gravity) {
        WindowInsets windowInsets = (WindowInsets) insets;

        if (gravity == Gravity.LEFT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(
                    windowInsets.getSystemWindowInsetLeft(),
                    windowInsets.getSystemWindowInsetTop(),
                    0,
                    windowInsets.getSystemWindowInsetBottom()
            );
        } else if (gravity == Gravity.RIGHT) {
            windowInsets = windowInsets.replaceSystemWindowInsets(
                    0,
                    windowInsets.getSystemWindowInsetTop(),
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom()
            );
        }

        // Existing margins are overwritten with the adjusted insets rather than added to.
        lp.leftMargin = windowInsets.getSystemWindowInsetLeft();
        lp.topMargin = windowInsets.getSystemWindowInsetTop();
        lp.rightMargin = windowInsets.getSystemWindowInsetRight();
        lp.bottomMargin = windowInsets.getSystemWindowInsetBottom();
    }

    /**
     * Gets the top inset from WindowInsets object.
     *
     * @param insets the WindowInsets object
     * @return the top inset value, or 0 if insets is null
     */
    public static int getTopInset(Object insets) {
        // A null argument yields 0 instead of failing.
        if (insets != null) {
            return ((WindowInsets) insets).getSystemWindowInsetTop();
        }
        return 0;
    }

    /**
     * Gets the colorPrimaryDark drawable from the theme.
     *
     * @param context the Context to get the theme from
     * @return the colorPrimaryDark drawable
     */
    public static Drawable getStatusBarBackground(Context context) {
        TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        try {
            // Returns null when the theme does not define the attribute. The finally block
            // recycles the array even if reading throws.
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * OnApplyWindowInsetsListener implementation for edge-to-edge handling.
     */
    static class InsetsListener implements View.OnApplyWindowInsetsListener {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            // True only when there is a positive top inset. The layout gets the original insets,
            // before they are consumed.
            boolean consumed = insets.getSystemWindowInsetTop() > 0;

            DrawerLayout layout = (DrawerLayout) v;
            layout.setChildInsets(insets, consumed);
            // Returning consumed insets keeps the default dispatch from applying the system window
            // insets a second time.
            return insets.consumeSystemWindowInsets();
        }
    }
}
