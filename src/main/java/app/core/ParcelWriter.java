/*
 * Serializes optional values as length-prefixed fields, and creates map camera updates and marker
 * icons through static factory delegates. Each write helper skips a null value entirely. Otherwise
 * it calls beginField, writes the value with the matching Parcel method, then calls endField to
 * fill in the byte count, so the field's length is known without parsing its value. The map
 * methods need mapsDelegate or bitmapDelegate to be set first, and they turn a RemoteException
 * from the delegate into an unchecked exception.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import java.util.List;

/**
 * Writes the safe-parcel fields that ParcelReader reads (a null value writes no field), and holds
 * the map factories that MapsInitializer installs: camera updates and marker icons.
 */
public final class ParcelWriter {
    public static MapsFactoryDelegate mapsDelegate;
    public static BitmapFactoryDelegate bitmapDelegate;

    private ParcelWriter() {
    }

    /** Writes a field header with a size placeholder and returns where the field's bytes start. */
    private static int beginField(Parcel parcel, int id) {
        // The upper 16 bits are all set and the id goes in the low bits; the int written next
        // holds the field's size, which starts as 0.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Steps back over the placeholder written by beginField, overwrites it with the field's
        // byte count, then restores the end position so later writes append. For example, a field
        // begun at position 100 has its value starting at 108; if the value ends at 128, 20 is
        // written at 104.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeString(value);
            endField(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            endField(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeStrongBinder(value);
            endField(parcel, start);
        }
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeBundle(value);
            endField(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeTypedArray(value, flags);
            endField(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeTypedList(value);
            endField(parcel, start);
        }
    }

    private static MapsFactoryDelegate maps() {
        if (mapsDelegate == null) {
            throw new NullPointerException("map factories are not set up: MapsInitializer.initialize has not run");
        }
        return mapsDelegate;
    }

    /** A camera update that moves the map's centre to the point. */
    public static MapCameraUpdate newLatLng(LatLng latLng) {
        try {
            // An unset delegate fails in maps() with NullPointerException before any remote call.
            // A RemoteException is rethrown unchecked, so callers need no throws clause.
            return new MapCameraUpdate(maps().newLatLng(latLng));
        } catch (RemoteException e) {
            throw new MapExceptions.UncheckedRemoteException(e);
        }
    }

    public static MapCameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        try {
            return new MapCameraUpdate(maps().newCameraPosition(cameraPosition));
        } catch (RemoteException e) {
            throw new MapExceptions.UncheckedRemoteException(e);
        }
    }

    /** A marker icon made from a drawable resource of the app. */
    public static MapIcon getIcon(int resourceId) {
        if (bitmapDelegate == null) {
            throw new NullPointerException("map factories are not set up: MapsInitializer.initialize has not run");
        }
        try {
            return new MapIcon(bitmapDelegate.fromResource(resourceId));
        } catch (RemoteException e) {
            throw new MapExceptions.UncheckedRemoteException(e);
        }
    }
}
