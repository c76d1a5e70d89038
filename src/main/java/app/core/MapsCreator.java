package app.core;

import android.app.Activity;
import android.os.RemoteException;

/** The map service's entry point: the factories MapsInitializer installs. */
public interface MapsCreator {
    MapsFactoryDelegate getMapsDelegate() throws RemoteException;

    BitmapFactoryDelegate getBitmapDelegate() throws RemoteException;

    /** The delegate of a BaseMapFragment in the activity. */
    BaseMapFragment.Remote newMapFragmentDelegate(Activity activity) throws RemoteException;
}
