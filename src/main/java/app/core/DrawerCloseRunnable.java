/*
 * Runnable that computes a target x offset for one side of the DrawerLayout held by its aux. It
 * moves that side's view there when the view lies beyond the target and ˏ returns 0 for it. It
 * then invalidates the layout and, while the layout's flag is unset, sends a cancel touch event to
 * every child.
 */
package app.core;

import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

public final class DrawerCloseRunnable implements Runnable {
    final DrawerLayout.aux drawerAux;

    public DrawerCloseRunnable(DrawerLayout.aux drawerAux) {
        this.drawerAux = drawerAux;
    }

    @Override
    public final void run() {
        DrawerLayout.aux aux = this.drawerAux;
        int childLeft = aux.ˋ.ˋॱ;
        boolean leftEdge = aux.ˏ == 3;
        int dx;
        View openDrawer;
        if (leftEdge) {
            openDrawer = aux.this$0.ॱ(3);
            // Left case: with a view 300 pixels wide and childLeft 40, dx = -300 + 40 = -260. With
            // no view the offset is just childLeft, but the null check below then keeps anything
            // from moving.
            dx = (openDrawer != null ? -openDrawer.getWidth() : 0) + childLeft;
        } else {
            openDrawer = aux.this$0.ॱ(5);
            // Right case: dx is the layout width minus childLeft, e.g. 1080 - 40 = 1040.
            dx = aux.this$0.getWidth() - childLeft;
        }
        // The move happens only if the view exists, its left edge is below dx on the left side or
        // above dx on the right side, and ˏ(openDrawer) returns 0.
        if (openDrawer != null && ((leftEdge && openDrawer.getLeft() < dx) || (!leftEdge && openDrawer.getLeft() > dx))
                && aux.this$0.ˏ(openDrawer) == 0) {
            DrawerLayout.u141d lp = (DrawerLayout.u141d) openDrawer.getLayoutParams();
            aux.ˋ.ˏ(openDrawer, dx, openDrawer.getTop());
            lp.ˎ = true;
            aux.this$0.invalidate();
            aux.ˊ();
            DrawerLayout drawerLayout = aux.this$0;
            if (!drawerLayout.ˊ) {
                // Send a cancel event to every child once, so ongoing touches stop
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                int childCount = drawerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                }
                // recycle hands the event back to MotionEvent's pool, so it must not be touched
                // after this line.
                cancelEvent.recycle();
                // Setting the flag makes later runs skip the cancel loop for as long as it stays
                // true.
                drawerLayout.ˊ = true;
            }
        }
    }
}
