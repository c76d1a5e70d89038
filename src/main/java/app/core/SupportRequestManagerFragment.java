/*
 * Fragment that ties image requests to a fragment's lifecycle. Its start, stop and destroy
 * callbacks go to a LifecycleListenerSet, and on low memory it empties the request manager's
 * memory cache and bitmap pool. On attach it joins the child set of the fragment that
 * RequestManagerRetriever finds for the activity's support fragment manager, and it leaves that
 * set on detach.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashSet;

public final class SupportRequestManagerFragment extends android.support.v4.app.Fragment {

  RequestManager requestManager;
  private SupportRequestManagerFragment parentFragment;
  final LifecycleListenerSet lifecycle;
  private final HashSet<SupportRequestManagerFragment> childFragments = new HashSet<>();
  final FragmentLifecycleListener fragmentListener = new FragmentLifecycleListener();

  @SuppressLint("ValidFragment")
  private SupportRequestManagerFragment(LifecycleListenerSet lifecycle) {
    this.lifecycle = lifecycle;
  }

  public SupportRequestManagerFragment() {
    this(new LifecycleListenerSet());
  }

  @Override public final void onAttach(Activity activity) {
    super.onAttach(activity);
    parentFragment = RequestManagerRetriever.getInstance()
        .findFragmentFor(getActivity().getSupportFragmentManager());
    // When the found fragment is this one, it is not added to its own child set.
    if (parentFragment != this) {
      parentFragment.childFragments.add(this);
    }
  }

  @Override public final void onDetach() {
    super.onDetach();
    if (parentFragment != null) {
      parentFragment.childFragments.remove(this);
      parentFragment = null;
    }
  }

  @Override public final void onStop() {
    super.onStop();
    lifecycle.resumeAll();
  }

  @Override public final void onStart() {
    super.onStart();
    lifecycle.pauseAll();
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    lifecycle.destroyAll();
  }

  @Override public final void onLowMemory() {
    super.onLowMemory();
    // Nothing is cleared before a request manager has been set.
    if (requestManager != null) {
      ImageLoader imageLoader = requestManager.monitor;
      // Clearing the caches requires the main thread, so the check comes before either clear.
      GeneralUtils.assertOnMainThread();
      imageLoader.memoryCache.clearMemory();
      imageLoader.bitmapPool.clearMemory();
    }
  }

  final class FragmentLifecycleListener implements ManagerTreeNode {

    private SupportRequestManagerFragment fragment = SupportRequestManagerFragment.this;
  }
}
