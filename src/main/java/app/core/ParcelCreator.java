/*
 * Parcelable creator callbacks that read an instance from a Parcel with a class loader and
 * allocate typed arrays.
 */
package app.core;

import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.os.Parcel;

public interface ParcelCreator<T> extends ParcelableCompatCreatorCallbacks<T> {
    T createFromParcel(Parcel parcel, ClassLoader classLoader);

    T[] newArray(int i);
}
