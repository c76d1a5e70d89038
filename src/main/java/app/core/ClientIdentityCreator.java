/*
 * Writes and reads ClientIdentity objects in a length-prefixed parcel layout. writeToParcel emits
 * a fixed header, a placeholder length, two header-tagged ints and a string, then patches in the
 * length. createFromParcel reads tagged fields up to the end position that
 * ParcelReader.validateHeader returns, then builds a ClientIdentity from them.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.internal.ClientIdentity;

public final class ClientIdentityCreator implements Parcelable.Creator {
    public static void writeToParcel(ClientIdentity clientIdentity, Parcel parcel) {
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // Body start; the placeholder int written just before sits four bytes behind it.
        int start = parcel.dataPosition();
        int i = clientIdentity.ॱ;
        parcel.writeInt(262145);
        parcel.writeInt(i);
        int i2 = clientIdentity.ˎ;
        parcel.writeInt(263144);
        parcel.writeInt(i2);
        ParcelWriter.writeString(parcel, 2, clientIdentity.ˊ);
        int i3 = parcel.dataPosition();
        int i4 = i3 - start;
        // Goes back to the placeholder and overwrites it with the body size, then returns to the
        // end so that later writes follow the body. For example, start 8 and end 36 store 28.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(i4);
        parcel.setDataPosition(i3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ClientIdentity[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelReader.validateHeader(parcel);
        String str = null;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header pick the field. Ids other than 1, 2 and 1000 are
            // skipped, and a field that never appears keeps 0 or null.
            switch (65535 & readInt) {
                case 1:
                    ParcelReader.ensureSize(parcel, readInt, 4);
                    i2 = parcel.readInt();
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 1000:
                    ParcelReader.ensureSize(parcel, readInt, 4);
                    i = parcel.readInt();
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Reading has to stop exactly at end; reading past it throws instead of returning a
        // partial object.
        if (parcel.dataPosition() == end) {
            return new ClientIdentity(i, i2, str);
        }
        throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + end, parcel);
    }
}
