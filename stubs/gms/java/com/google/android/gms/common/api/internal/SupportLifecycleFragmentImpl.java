// Stand-in for the Play services class of this name (no Play services on these machines); written from the app's calls.
package com.google.android.gms.common.api.internal;

import android.support.v4.app.Fragment;

public class SupportLifecycleFragmentImpl extends Fragment {
    /** Told by a UI task that its dialog is done: the fragment that held it leaves its activity. */
    public void ι() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
