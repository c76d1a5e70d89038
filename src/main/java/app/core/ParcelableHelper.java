package app.core;

import android.os.Parcelable;

class ParcelableHelper {

    /**
     * Wraps a ParcelCreator so it can be used as a Parcelable.Creator.
     */
    static <T> Parcelable.Creator<T> newCreator(ParcelCreator<T> delegate) {
        return new ParcelableCompatCreatorHoneycombMR2 <T>(delegate);
    }
}
