/*
 * Picks a gravity strategy once, in the static initializer, from the running SDK level.
 * stripRtlFlag routes every call through it, so API 17 and later delegate to
 * GravityHelper.getAbsoluteGravity, while older releases only mask one bit.
 */
package app.core;

import android.os.Build;

public class GravityCompat2 {
    static GravityImpl impl;

    interface GravityImpl {
        int apply(int i, int i2);
    }

    static class Api17Impl implements GravityImpl {
        @Override
        public int apply(int gravity, int layoutDirection) {
            return GravityHelper.getAbsoluteGravity(gravity, layoutDirection);
        }
    }

    static class BaseImpl implements GravityImpl {
        @Override
        public int apply(int gravity, int layoutDirection) {
            // -8388609 is ~0x00800000, so the AND clears just that bit
            // (Gravity.RELATIVE_LAYOUT_DIRECTION) and ignores layoutDirection. For example,
            // 0x00800003 becomes 3.
            return -8388609 & gravity;
        }
    }

    static {
        if (Build.VERSION.SDK_INT >= 17) {
            impl = new Api17Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static int stripRtlFlag(int gravity, int direction) {
        return impl.apply(gravity, direction);
    }
}
