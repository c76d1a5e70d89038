package app.core;

import android.os.Parcel;

/**
 * Parcel creator variant that also receives a class loader when reading.
 */
public interface ParcelCreator<T> {
    T createFromParcel(Parcel parcel, ClassLoader classLoader);

    T[] newArray(int i);
}
