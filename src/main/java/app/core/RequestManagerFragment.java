/*
 * Fragment that ties a LifecycleListenerSet and the memory caches of an image loader to an
 * Activity's lifecycle. On attach it looks up the fragment that the retriever holds for the
 * activity's fragment manager. If that is another instance, this fragment registers as its child,
 * and detach removes the link. Lifecycle callbacks go to the listener set. Memory callbacks clear
 * or trim the memory cache and the bitmap pool of the loader in fragmentHelper.
 */
package app.core;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;

import java.util.HashSet;

@TargetApi(11)
public final class RequestManagerFragment extends Fragment {
    /**
     * Assigned from outside this class. Both memory callbacks do nothing while it is null.
     */
    RequestManager fragmentHelper;
    /**
     * The byte argument only selects the package-visible constructor; its value is never used.
     */
    final Listener connectivityListener = new Listener((byte) 0);
    final LifecycleListenerSet requestManagerTreeNode;
    /**
     * Fragments that registered themselves here from their own onAttach and removed themselves in
     * onDetach.
     */
    private final HashSet<RequestManagerFragment> childRequestManagerFragments = new HashSet<>();
    private RequestManagerFragment parentRequestManagerFragment;

    final class Listener implements ManagerTreeNode {
        private RequestManagerFragment fragment;

        private Listener() {
            this.fragment = RequestManagerFragment.this;
        }

        Listener(byte b) {
            this();
        }
    }

    public RequestManagerFragment() {
        this(new LifecycleListenerSet());
    }

    @SuppressLint({"ValidFragment"})
    private RequestManagerFragment(LifecycleListenerSet lifecycleListenerSet) {
        this.requestManagerTreeNode = lifecycleListenerSet;
    }

    @Override // android.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The retriever may return this same fragment, and the check below keeps a fragment from
        // listing itself as its own child.
        this.parentRequestManagerFragment = RequestManagerRetriever.getInstance().findFragment(getActivity().getFragmentManager());
        if (this.parentRequestManagerFragment != this) {
            this.parentRequestManagerFragment.childRequestManagerFragments.add(this);
        }
    }

    @Override // android.app.Fragment
    public final void onDetach() {
        super.onDetach();
        // Clearing the parent after removal means a second onDetach call does nothing.
        if (this.parentRequestManagerFragment != null) {
            this.parentRequestManagerFragment.childRequestManagerFragments.remove(this);
            this.parentRequestManagerFragment = null;
        }
    }

    @Override // android.app.Fragment
    public final void onStart() {
        super.onStart();
        this.requestManagerTreeNode.pauseAll();
    }

    @Override // android.app.Fragment
    public final void onStop() {
        super.onStop();
        this.requestManagerTreeNode.resumeAll();
    }

    @Override // android.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        this.requestManagerTreeNode.destroyAll();
    }

    @Override // android.app.Fragment
    public final void onLowMemory() {
        if (this.fragmentHelper != null) {
            ImageLoader imageLoader = this.fragmentHelper.monitor;
            GeneralUtils.assertOnMainThread();
            imageLoader.memoryCache.clearMemory();
            imageLoader.bitmapPool.clearMemory();
        }
    }

    @Override // android.app.Fragment
    public final void onTrimMemory(int i) {
        if (this.fragmentHelper != null) {
            ImageLoader imageLoader = this.fragmentHelper.monitor;
            GeneralUtils.assertOnMainThread();
            // The trim level from the platform is passed unchanged to both the memory cache and
            // the bitmap pool.
            imageLoader.memoryCache.trimMemory(i);
            imageLoader.bitmapPool.trimMemory(i);
        }
    }
}
