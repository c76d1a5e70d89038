/*
 * Sets up the maps runtime once per process for the first Activity passed in. It loads a creator
 * for that activity and stores its maps and bitmap factory delegates in static ParcelWriter
 * fields. Then it marks itself done. The method returns 0 on success and on repeat calls, or the
 * loader's error code.
 */
package app.core;

import android.app.Activity;
import android.os.RemoteException;

public final class MapsInitializer {

  private static boolean initialized = false;

  public static int initialize(Activity activity) {
    // Locking on the class makes concurrent callers run one at a time, so only the first
    // successful call does the setup.
    synchronized (MapsInitializer.class) {
      if (activity == null) {
        throw new NullPointerException(String.valueOf("Context is null"));
      } else {
        if (initialized) {
          return 0;
        }
        MapsCreator creator = null;
        try {
          creator = MapsCreatorLoader.load(activity);
        } catch (ErrorCodeException errorCodeException) {
          // A load failure returns the error code without setting the flag, so a later call tries
          // again.
          return errorCodeException.errorCode;
        }
        try {
          MapsFactoryDelegate mapsDelegate = creator.getMapsDelegate();
          if (mapsDelegate == null) {
            throw new NullPointerException("null reference");
          }
          ParcelWriter.mapsDelegate = (MapsFactoryDelegate) mapsDelegate;
          BitmapFactoryDelegate bitmapDelegate = creator.getBitmapDelegate();
          // An existing bitmap delegate is kept; the new one is stored only if none was set
          // before.
          if (ParcelWriter.bitmapDelegate == null) {
            if (bitmapDelegate == null) {
              throw new NullPointerException("null reference");
            }
            ParcelWriter.bitmapDelegate = (BitmapFactoryDelegate) bitmapDelegate;
          }
        } catch (RemoteException remoteException) {
          // On a remote failure the flag stays false, although the maps delegate may already have
          // been stored.
          throw new MapExceptions.UncheckedRemoteException(remoteException);
        }
        initialized = true;
        return 0;
      }
    }
  }
}
