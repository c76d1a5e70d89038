/*
 * Base host that gives fragments an activity, its context and handler, and keeps a map of loader
 * managers keyed by string. getLoader lazily creates that map and binds any manager it finds back
 * to this host, while destroyLoader destroys and removes an entry unless that entry is retaining.
 * The remaining hooks return fixed defaults (ready, no view, save state, window animations) that
 * subclasses may override.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import java.io.PrintWriter;

public abstract class FragmentHostBase<E> extends ViewProvider {
    public HostLoaderManager loaderManager;
    public final Activity activity;
    public final Context context;
    public ArrayBackedMap<String, AbstractLoaderManager> loaders;
    public boolean loadersStarted;
    public boolean retainLoaders;
    public final HostFragmentManager pendingState;
    final Handler handler;
    final int windowAnimations;

    public void dump(String str, PrintWriter printWriter, String[] strArr) {
    }

    public boolean hasWindowAnimations() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    public boolean shouldSaveFragmentState() {
        return true;
    }

    @Override
    public View getView(int i) {
        return null;
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    public void startActivityFromFragment(SupportFragment fragment, Intent intent, int i) {
        // Only requestCode -1 passes; any other value throws, and the intent is started straight
        // from the context, so no result is routed back.
        if (i != -1) {
            throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
        }
        this.context.startActivity(intent);
    }

    protected FragmentHostBase(FragmentActivity fragmentActivity) {
        // The same FragmentActivity serves as both activity and context, and its ˋ field supplies
        // the handler.
        this(fragmentActivity, fragmentActivity, fragmentActivity.ˋ);
    }

    private FragmentHostBase(FragmentActivity activity, FragmentActivity context, Handler handler) {
        this.loaders = null;
        this.retainLoaders = false;
        this.loadersStarted = false;
        this.pendingState = new HostFragmentManager();
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.windowAnimations = 0;
    }

    public int getWindowAnimations() {
        return this.windowAnimations;
    }

    final void destroyLoader(String str) {
        if (this.loaders != null) {
            HostLoaderManager manager = (HostLoaderManager) this.loaders.get(str);
            // A manager flagged as retaining is neither destroyed nor removed; an absent map or
            // key makes this a no-op.
            if (manager != null && !manager.retaining) {
                manager.destroy();
                this.loaders.remove(str);
            }
        }
    }

    public final HostLoaderManager getLoader(String str) {
        if (this.loaders == null) {
            // Only the map is created lazily here; managers are never created, so a missing key
            // returns null.
            this.loaders = new ArrayBackedMap<>();
        }
        HostLoaderManager manager = (HostLoaderManager) this.loaders.get(str);
        if (manager != null) {
            // Points the found manager's host at this instance before it is returned.
            manager.host = this;
        }
        return manager;
    }
}
