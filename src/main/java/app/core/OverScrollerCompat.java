/*
 * Static bridge to android.widget.OverScroller that passes the scroller around as a plain Object.
 * create builds one, using the interpolator only when it is non-null. Every other method casts its
 * argument back and forwards a single call, so passing anything else throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class OverScrollerCompat {
    public static Object create(Context context, Interpolator interpolator) {
        return interpolator != null ? new OverScroller(context, interpolator) : new OverScroller(context);
    }

    public static int getCurrX2(Object obj) {
        return ((OverScroller) obj).getCurrX();
    }

    public static int getCurrY2(Object obj) {
        return ((OverScroller) obj).getCurrY();
    }

    public static boolean computeScrollOffset2(Object obj) {
        return ((OverScroller) obj).computeScrollOffset();
    }

    /**
     * Arguments are passed on in order as start x, start y, x distance, y distance and duration.
     */
    public static void startScroll2(Object obj, int i, int i2, int i3, int i4, int i5) {
        ((OverScroller) obj).startScroll(i, i2, i3, i4, i5);
    }

    public static void abortAnimation2(Object obj) {
        ((OverScroller) obj).abortAnimation();
    }

    public static int getFinalX2(Object obj) {
        return ((OverScroller) obj).getFinalX();
    }

    public static int getFinalY2(Object obj) {
        return ((OverScroller) obj).getFinalY();
    }
}
