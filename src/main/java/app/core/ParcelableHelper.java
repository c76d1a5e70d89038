/*
 * Turns a ParcelCreator into a platform Parcelable.Creator by passing it to
 * ParcelableCompat.newCreator.
 */
package app.core;

import android.support.v4.os.ParcelableCompat;
import android.os.Parcelable;

class ParcelableHelper {

    static <T> Parcelable.Creator<T> newCreator(ParcelCreator<T> delegate) {
        return ParcelableCompat.newCreator(delegate);
    }
}
