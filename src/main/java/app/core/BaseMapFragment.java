/*
 * Hosts a map fragment served by the Play services map service inside an empty FrameLayout. The
 * Android lifecycle calls are pushed into DelegateHolder as tasks, together with the saved state.
 * DelegateHolder.start makes the delegate only once an activity is known, passes it to the request
 * callback, and then sends every queued getMapAsync listener to the remote. Pause and destroy go
 * straight to the holder's component once it exists; before that they go to popTo.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing the map that the Play services map service serves. Until the service's
 * fragment delegate exists, the lifecycle calls wait in the holder; without the service the
 * fragment stays empty.
 */
public class BaseMapFragment extends Fragment {
    /**
     * Shared by every lifecycle method; the holder is the only place where the delegate lives.
     */
    public final DelegateHolder holder = new DelegateHolder(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // start needs this activity; without it no delegate can be made.
        holder.activity = activity;
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        holder.activity = activity;
        // The task receives a new empty Bundle and the saved state; the AttributeSet is not passed
        // on.
        holder.push(savedInstanceState, new ActivityCreateTask(holder, activity, new Bundle(), savedInstanceState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The frame is returned at once, and the task holds on to it together with the inflater,
        // container and state.
        holder.push(savedInstanceState, new PageViewUpdater(holder, frame, inflater, container, savedInstanceState));
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume pushes its task with a null saved state.
        holder.push(null, new ActivityFinishTask(holder));
    }

    @Override
    public void onPause() {
        // Once the component exists the call is forwarded directly; before that, popTo is used
        // with the number shown.
        if (holder.component != null) {
            holder.component.onPause();
        } else {
            holder.popTo(5);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (holder.component != null) {
            holder.component.onDestroy();
        } else {
            holder.popTo(1);
        }
        super.onDestroy();
    }

    /** Makes the map service's fragment delegate once the fragment has its activity. */
    public static final class DelegateHolder extends StateHolder<MapDelegate> {
        private final Fragment fragment;
        /**
         * Set by onAttach and onInflate.
         */
        Activity activity;
        public MapDelegate delegate;
        /** getMapAsync callbacks that wait for the delegate. */
        public final List<MapReadyListener> pendingCallbacks = new ArrayList<>();

        DelegateHolder(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void start(RequestCallback requestCallback) {
            // Returns early when there is no activity yet, when a delegate already exists, or when
            // MapsInitializer.initialize gives a nonzero result. So repeated calls make at most
            // one delegate.
            if (activity == null || delegate != null || MapsInitializer.initialize(activity) != 0) {
                return;
            }
            try {
                Remote remote = MapsCreatorLoader.load(activity).newMapFragmentDelegate(activity);
                delegate = new MapDelegate(fragment, remote);
                // The callback gets the delegate before any waiting map listener is sent.
                requestCallback.onComponentReady(delegate);
                // Each waiting listener is wrapped with the delegate in a MapViewForwarder. The
                // list is cleared afterwards so that no listener is sent twice.
                for (MapReadyListener listener : pendingCallbacks) {
                    remote.getMapAsync(new MapViewForwarder(delegate, listener));
                }
                pendingCallbacks.clear();
            } catch (RemoteException e) {
                // A remote failure is rethrown unchecked, while an ErrorCodeException is swallowed
                // and leaves delegate null.
                throw new MapExceptions.UncheckedRemoteException(e);
            } catch (ErrorCodeException e) {
                // the map service is not there: the fragment stays empty
            }
        }
    }

    /** The map service's fragment delegate: the fragment's lifecycle, and the map once it is ready. */
    public interface Remote extends FragmentLifecycle {
        /**
         * May throw RemoteException, as every call to the map service may.
         */
        void getMapAsync(MapReadyBinder callback) throws RemoteException;
    }

    /** The fragment's side of the delegate: hands the lifecycle on to the map service. */
    public static final class MapDelegate implements FragmentLifecycle {
        private final Fragment fragment;
        public final Remote remote;

        /**
         * Each lifecycle method below hands its arguments unchanged to remote and returns its
         * result.
         */
        MapDelegate(Fragment fragment, Remote remote) {
            this.fragment = fragment;
            this.remote = remote;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            remote.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return remote.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            remote.onDestroy();
        }

        @Override
        public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
            remote.onInflate(activity, attrs, savedInstanceState);
        }

        @Override
        public void onPause() {
            remote.onPause();
        }

        @Override
        public void onResume() {
            remote.onResume();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            remote.onSaveInstanceState(outState);
        }

        @Override
        public void onStart() {
            remote.onStart();
        }

        @Override
        public void onStop() {
            remote.onStop();
        }
    }
}
