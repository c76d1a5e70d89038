/*
 * A Runnable that starts the given frame animation when it runs, so the start can be posted to a
 * queue; a null drawable makes run do nothing.
 */
package app.core;

import android.graphics.drawable.AnimationDrawable;

import com.velviria.directexpress.common.BaseActivity;

public final class AnimationStarter implements Runnable {

    private BaseActivity activity;

    private AnimationDrawable drawable;

    public AnimationStarter(BaseActivity activity, AnimationDrawable drawable) {
        this.activity=activity;
        this.drawable=drawable;
    }

    @Override
    public void run() {
        if (drawable!=null)
            drawable.start();
    }
}
