/*
 * Rebuilds DrawerLayout.SavedState instances from a Parcel and allocates typed arrays of them for
 * Parcelable unmarshalling.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;

public final class DrawerSavedStateCreator implements Parcelable.Creator {
    @Override public final Object createFromParcel(Parcel source) {
        return new DrawerLayout.SavedState(source);
    }

    @Override public final Object[] newArray(int size) {
        return new DrawerLayout.SavedState[size];
    }
}
