/*
 * Mutable holder for a single Activity reference that callers may read or replace.
 */
package app.core;

import android.app.Activity;

public final class ActivityHolder {
	public Activity activity;
	
	public ActivityHolder(Activity activity) { this.activity = activity; }
}
