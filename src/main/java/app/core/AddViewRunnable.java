/*
 * Runnable that, when run, stores the given view group on the activity's ˎ member and then calls
 * that member's ʽ() method.
 */
package app.core;

import android.view.ViewGroup;

import com.adobe.mobile.MessageFullScreenActivity;

public final class AddViewRunnable implements Runnable {
    private MessageFullScreenActivity activity;
    private ViewGroup container;

    public AddViewRunnable(MessageFullScreenActivity messageFullScreenActivity, ViewGroup viewGroup) {
        this.activity = messageFullScreenActivity;
        this.container = viewGroup;
    }

    @Override
    public final void run() {
        // The container is assigned before ʽ() is called, so that call sees the new value.
        this.activity.ˎ.ʻ = this.container;
        this.activity.ˎ.ʽ();
    }
}
