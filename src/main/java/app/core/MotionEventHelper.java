/*
 * Static pass-throughs to MotionEvent's per-pointer queries. The index arguments are pointer
 * indices, not pointer ids; pointerIndexOf converts an id into an index.
 */
package app.core;

import android.view.MotionEvent;

class MotionEventHelper {
    /**
     * Returns -1 when no pointer in the event has that id.
     */
    public static int pointerIndexOf(MotionEvent e, int pointerId) {
        return e.findPointerIndex(pointerId);
    }

    public static int pointerIdAt(MotionEvent e, int index) {
        return e.getPointerId(index);
    }

    public static float xAt(MotionEvent e, int index) {
        return e.getX(index);
    }

    public static float yAt(MotionEvent e, int index) {
        return e.getY(index);
    }

    public static int pointerCount(MotionEvent e) {
        return e.getPointerCount();
    }
}
