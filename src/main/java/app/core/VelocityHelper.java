/*
 * Static helpers that forward to VelocityTracker for the X or Y velocity of one pointer id.
 */
package app.core;

import android.view.VelocityTracker;

class VelocityHelper {
  public static float getXVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getXVelocity(pointerId);
  }

  public static float getYVelocity(VelocityTracker tracker, int pointerId) {
    return tracker.getYVelocity(pointerId);
  }
}
