package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashSet;

public final class RequestManagerFragment extends CompatFragment {

  RequestManager requestManager;
  private RequestManagerFragment parentFragment;
  final LifecycleListenerSet lifecycle;
  private final HashSet<RequestManagerFragment> childFragments = new HashSet<>();
  final FragmentLifecycleListener fragmentListener = new FragmentLifecycleListener();

  @SuppressLint("ValidFragment")
  private RequestManagerFragment(LifecycleListenerSet lifecycle) {
    this.lifecycle = lifecycle;
  }

  public RequestManagerFragment() {
    this(new LifecycleListenerSet());
  }

  @Override public final void onAttach(Activity activity) {
    super.onAttach(activity);
    parentFragment = ManagerFragmentLookup.getInstance()
        .findFragmentFor(getHostActivity().getHostFragmentManager());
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
    lifecycle.pauseAll();
  }

  @Override public final void onStart() {
    super.onStart();
    lifecycle.resumeAll();
  }

  @Override public final void onDestroy() {
    super.onDestroy();
    lifecycle.destroyAll();
  }

  @Override public final void onLowMemory() {
    super.onLowMemory();
    if (requestManager != null) {
      ImageLoader imageLoader = requestManager.monitor;
      GeneralUtils.assertOnMainThread();
      imageLoader.memoryCache.clearMemory();
      imageLoader.bitmapPool.clearMemory();
    }
  }

  final class FragmentLifecycleListener implements ContactContract.ContactListener {

    private RequestManagerFragment fragment = RequestManagerFragment.this;
  }
}
