/*
 * Answers whether a KeyEvent's meta state holds exactly a given set of modifiers, or none, and
 * clears its meta key state. The static block picks one implementation by SDK level, and the
 * public static methods forward to it. From SDK 11 on, the checks call KeyEvent's own static
 * methods; below that, a bit-mask version is used.
 */
package app.core;

import android.os.Build;
import android.view.KeyEvent;

public class KeyEventHelper {

    interface KeyEventHelperApi {

        void clearMetaKeyState(KeyEvent event);

        boolean hasModifiers(int metaState, int modifierMask);

        boolean hasNoModifiers(int metaState);

    }

    /**
     * Chosen once in the static block below. From SDK 11 on, the checks delegate to KeyEvent.
     */
    static KeyEventHelperApi helper;

    static class BaseKeyEventHelper extends LegacyKeyEventHelper {

        @Override
        public void clearMetaKeyState(KeyEvent event) {
            // Calls startTracking on the event, where the legacy version does nothing.
            event.startTracking();
        }
    }

    static class LegacyKeyEventHelper implements KeyEventHelperApi {

        // Drops the generic or the left/right bits that the requested modifiers do not name
        private static int updateModifiers(int metaState, int modifierMask, int modifier,
                int leftModifier, int rightModifier) {
            // Asking for a generic bit and one of its side bits together throws, for example mask
            // 1|64 for modifier 1 with sides 64 and 128.
            boolean wantModifier = (modifierMask & modifier) != 0;
            boolean wantLeftOrRightModifier = (modifierMask & (leftModifier | rightModifier)) != 0;
            if (wantModifier) {
                if (wantLeftOrRightModifier) {
                    throw new IllegalArgumentException("bad arguments");
                }
                return metaState & ~(leftModifier | rightModifier);
            }
            if (wantLeftOrRightModifier) {
                return metaState & ~modifier;
            }
            return metaState;
        }

        public int normalizeMetaState(int metaState) {
            // 192 is 64|128 and 48 is 16|32, the side bits that hasModifiers pairs with generic
            // bits 1 and 2, so any side bit also sets its generic bit; the final mask 247 clears
            // bit 8.
            if ((metaState & 192) != 0) {
                metaState |= 1;
            }
            if ((metaState & 48) != 0) {
                metaState |= 2;
            }
            return metaState & 247;
        }

        @Override
        public boolean hasModifiers(int metaState, int modifiers) {
            metaState = normalizeMetaState(metaState);
            metaState &= 247;
            // Example: state 64 normalizes to 65; with modifiers 1 the side bits are dropped,
            // giving 1, the second pass leaves 1, and 1 equals modifiers, so the result is true.
            metaState = updateModifiers(metaState, modifiers, 1, 64, 128);
            if (updateModifiers(metaState, modifiers, 2, 16, 32) == modifiers) {
                return true;
            }
            return false;
        }

        @Override
        public boolean hasNoModifiers(int metaState) {
            return (normalizeMetaState(metaState) & 247) == 0;
        }

        @Override
        public void clearMetaKeyState(KeyEvent event) {
        }

    }

    static class HoneycombKeyEventHelper extends BaseKeyEventHelper {

        @Override
        public int normalizeMetaState(int metaState) {
            return KeyEvent.normalizeMetaState(metaState);
        }

        @Override
        public boolean hasModifiers(int metaState, int modifiers) {
            return KeyEvent.metaStateHasModifiers(metaState, modifiers);
        }

        @Override
        public boolean hasNoModifiers(int metaState) {
            return KeyEvent.metaStateHasNoModifiers(metaState);
        }

    }

    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return helper.hasModifiers(event.getMetaState(), modifiers);
    }

    public static boolean hasNoModifiers(KeyEvent event) {
        return helper.hasNoModifiers(event.getMetaState());
    }

    public static void clearMetaKeyState(KeyEvent event) {
        helper.clearMetaKeyState(event);
    }

    static {
        if (Build.VERSION.SDK_INT >= 11) {
            helper = new HoneycombKeyEventHelper();
        } else {
            helper = new LegacyKeyEventHelper();
        }
    }
}
