/*
 * Gives View features one entry point across platform levels. A static block picks one ViewImpl
 * subclass by SDK level, and each public static method forwards to it. BaseImpl holds the
 * fallbacks, which are mostly fixed defaults or no-ops. Each higher class overrides only the calls
 * its level adds and inherits the rest from its ancestors. ViewApi9 through ViewApi21 and
 * ViewCompatHelper carry the level-specific calls.
 */
package app.core;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.util.WeakHashMap;

public class ViewSupport {

    /**
     * Operations every level class must supply, so callers never check the platform themselves.
     */
    static interface ViewImpl {
        boolean hasOverlappingRendering(View view);

        boolean isLaidOut(View view);

        int getLayerType(View v);

        void setLayerPaint(View v, int layerType, Paint p);

        boolean canScrollVertically(View v, int direction);

        ViewParent getParentForAccessibility(View v);

        int getMinimumWidth(View v);

        void setAccessibilityDelegate(View v, AccessibilityDelegateCompat2 delegate);

        void postInvalidateOnAnimation(View v);

        void setImportantForAccessibility(View v, int i);

        int getImportantForAccessibility(View v);

        void setElevation(View view, float elevation);

        void postOnAnimationDelayed(View v, Runnable run);

        int getOverScrollMode(View v);

        void setHasTransientState(View v, boolean hasTransientState);

        float getElevation(View view);
    }

    /**
     * Fallbacks used where no higher class overrides: most setters do nothing, and getters return
     * fixed values such as zero, true or false.
     */
    static class BaseImpl implements ViewImpl {
        WeakHashMap<View, Object> viewTags = null;

        @Override
        public boolean canScrollVertically(View v,
                                           int direction) {
            // Only views implementing ScrollableView can report vertical scrolling here; any other
            // view returns false.
            return (v instanceof ScrollableView)
                    ?canScrollInDirection((ScrollableView)v,direction):false;
        }

        private boolean canScrollInDirection(ScrollableView view,
                                             int direction) {
            int pos=view.getScrollOffset();
            // The scrollable distance is range minus extent; zero means the content fits and
            // neither direction scrolls.
            int result=view.getScrollRange()-view.getScrollExtent();
            if (result==0) {
                return false;
            }
            // Example: offset 0, range 500 and extent 200 give 300. Up (negative) is false because
            // 0 is not above 0, and down is true because 0 < 299. At offset 299, down is false.
            if (direction < 0) {
                return pos>0;
            } else {
                return pos<(result-1);
            }
        }

        @Override
        public int getMinimumWidth(View v) {
            // Fixed fallback value, not read from the view.
            return 2;
        }

        @Override
        public void setAccessibilityDelegate(View v,
                                             AccessibilityDelegateCompat2 delegate) {
        }

        @Override
        public void postInvalidateOnAnimation(View v) {
           // Invalidates immediately instead of waiting for the next animation frame.
           v.invalidate();
        }

        @Override
        public void postOnAnimationDelayed(View v,
                                           Runnable run) {
            // Stands in for a next-frame post with a plain delay from getFrameDelay, which is 10
            // ms here.
            v.postDelayed(run,getFrameDelay());
        }

        /**
         * Overridden from level 11 to take the delay from ViewCompatHelper.
         */
        long getFrameDelay() {
            return 10;
        }

        @Override
        public int getImportantForAccessibility(View v) {
            return 0;
        }

        @Override
        public void setImportantForAccessibility(View v,
                                                 int i) {
        }

        @Override
        public ViewParent getParentForAccessibility(View v) {
            // Without accessibility support, the plain parent is returned.
            return v.getParent();
        }

        @Override
        public int getLayerType(View v) {
            return 0;
        }

        @Override
        public void setLayerPaint(View v, int layerType, Paint p) {
        }

        @Override
        public int getOverScrollMode(View v) {
            return 0;
        }

        @Override
        public void setHasTransientState(View v,
                                         boolean hasTransientState) {
        }

        @Override
        public boolean isLaidOut(View view) {
            // Reports every view as laid out.
            return true;
        }

        @Override
        public void setElevation(View view,
                                 float elevation) {
        }

        @Override
        public float getElevation(View view) {
            return 0;
        }

        @Override
        public boolean hasOverlappingRendering(View view) {
            return false;
        }
    }

    /**
     * Adds nothing, so levels 7 and 8 behave like BaseImpl.
     */
    static class Api7Impl extends BaseImpl {
    }

    /**
     * From level 9, the real minimum width is read through ViewApi9.
     */
    static class Api9Impl extends Api7Impl {
        @Override
        public int getMinimumWidth(View v) {
            return ViewApi9.getMinimumWidth(v);
        }
    }

    /**
     * Level 11 adds layer type, layer paint, transient state and frame delay through
     * ViewCompatHelper.
     */
    static class Api11Impl extends Api9Impl {
        @Override
        public void setLayerPaint(View v,
                                  int layerType,
                                  Paint p) {
            ViewCompatHelper.setLayerType(v,layerType,p);
        }

        @Override
        public int getLayerType(View v) {
            return ViewCompatHelper.getLayerType(v);
        }

        @Override
        long getFrameDelay() {
            return ViewCompatHelper.frameDelay();
        }

        @Override
        public void setHasTransientState(View v,
                                         boolean hasTransientState) {
            ViewCompatHelper.setHasTransientState(v,hasTransientState);
        }
    }

    static class Api14Impl extends Api11Impl {
        static boolean accessibilityDelegateChecked = false;

        @Override
        public void setAccessibilityDelegate(View v,
                                             AccessibilityDelegateCompat2 delegate) {
            // A null delegate is passed on as null; otherwise its bridge object is used.
            ViewApi14.setAccessibilityDelegate(v,delegate==null?null:delegate.getBridge());
        }

        @Override
        public boolean canScrollVertically(View v,
                                           int direction) {
            // Uses the platform check, so the ScrollableView rule above no longer applies from
            // level 14.
            return ViewApi14.canScrollVertically(v,direction);
        }
    }

    /**
     * Level 16 adds animation-frame posting, accessibility importance and parent, overlapping
     * rendering and the laid-out check.
     */
    static class Api16Impl extends Api14Impl {
        @Override
        public void postInvalidateOnAnimation(View v) {
            ViewApi16.postInvalidateOnAnimation(v);
        }

        @Override
        public void postOnAnimationDelayed(View v,
                                           Runnable run) {
            // Adds no extra delay; the runnable is handed to ViewApi16.postOnAnimation.
            ViewApi16.postOnAnimation(v,run);
        }

        @Override
        public int getImportantForAccessibility(View v) {
            return ViewApi16.getImportantForAccessibility(v);
        }

        @Override
        public void setImportantForAccessibility(View v,
                                                 int i) {
            // Maps the value 4 to 2 before passing it on; other values pass through. Example: 4
            // becomes 2, and 1 stays 1.
            ViewApi16.setImportantForAccessibility(v,i==4?2:i);
        }

        @Override
        public ViewParent getParentForAccessibility(View v) {
            return ViewApi16.getParentForAccessibility(v);
        }

        @Override
        public boolean hasOverlappingRendering(View view) {
            return ViewApi16.hasOverlappingRendering(view);
        }

        @Override
        public boolean isLaidOut(View view) {
            return ViewApi16.isLaidOut(view);
        }
    }

    /**
     * Level 17 adds only the over-scroll mode read.
     */
    static class Api17Impl extends Api16Impl {
        @Override
        public int getOverScrollMode(View v) {
            return ViewApi17.getOverScrollMode(v);
        }

    }

    static class Api18Impl extends Api17Impl {
    }

    static class Api19Impl extends Api18Impl {
        @Override
        public void setImportantForAccessibility(View v,
                                                 int i) {
            // From level 19 the value passes through unchanged, so 4 is no longer remapped.
            ViewApi16.setImportantForAccessibility(v,i);
        }
    }

    /**
     * Level 21 adds real elevation reads and writes through ViewApi21.
     */
    static class Api21Impl extends Api19Impl {
        @Override
        public float getElevation(View view) {
            return ViewApi21.getElevation(view);
        }

        @Override
        public void setElevation(View view,
                                 float elevation) {
            ViewApi21.setElevation(view,elevation);
        }
    }

    static final ViewImpl IMPL;
    static {
        // Checks run from the highest level to the lowest, so each device gets the most specific
        // class at or below its level. Example: level 18 fails the 19 check and gets Api17Impl,
        // and level 15 gets Api14Impl.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            IMPL = new Api21Impl();
        } else if (version >= 19) {
            IMPL = new Api19Impl();
        } else if (version >= 17) {
            IMPL = new Api17Impl();
        } else if (version >= 16) {
            IMPL = new Api16Impl();
        } else if (version >= 14) {
            IMPL = new Api14Impl();
        } else if (version >= 11) {
            IMPL = new Api11Impl();
        } else if (version >= 9) {
            IMPL = new Api9Impl();
        } else if (version >= 7) {
            IMPL = new Api7Impl();
        } else {
            IMPL = new BaseImpl();
        }
    }

    /**
     * Every public method below forwards to IMPL, so behaviour depends on the class chosen at load
     * time.
     */
    public static boolean canScrollVertically(View v, int direction) {
        return IMPL.canScrollVertically(v, direction);
    }

    public static int getMinimumWidth(View v) {
        return IMPL.getMinimumWidth(v);
    }

    public static void setAccessibilityDelegate(View v,
                                                AccessibilityDelegateCompat2 delegate) {
        IMPL.setAccessibilityDelegate(v,delegate);
    }

    public static void postInvalidateOnAnimation(View v) {
        IMPL.postInvalidateOnAnimation(v);
    }

    public static void postOnAnimationDelayed(View v, Runnable runnable) {
        IMPL.postOnAnimationDelayed(v, runnable);
    }

    public static int getImportantForAccessibility(View v) {
        return IMPL.getImportantForAccessibility(v);
    }

    public static void setImportantForAccessibility(View v, int i) {
        IMPL.setImportantForAccessibility(v, i);
    }

    public static void setLayerPaint(View v, int layerType, Paint p) {
        IMPL.setLayerPaint(v, layerType, p);
    }

    public static int getLayerType(View v) {
        return IMPL.getLayerType(v);
    }

    public static int getOverScrollMode(View v) {
        return IMPL.getOverScrollMode(v);
    }

    public static ViewParent getParentForAccessibility(View v) {
        return IMPL.getParentForAccessibility(v);
    }

    public static void setElevation(View view, float elevation) {
        IMPL.setElevation(view, elevation);
    }

    public static float getElevation(View view) {
        return IMPL.getElevation(view);
    }

    public static boolean hasOverlappingRendering(View view) {
        return IMPL.hasOverlappingRendering(view);
    }

    public static void setHasTransientState(View v, boolean hasTransientState) {
        IMPL.setHasTransientState(v, hasTransientState);
    }

    public static boolean isLaidOut(View view) {
        return IMPL.isLaidOut(view);
    }
}
