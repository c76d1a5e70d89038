/*
 * Reads and writes LocationRequestInternal as a parcel block of id-tagged fields. readFromParcel
 * loops over field headers until the end returned by validateHeader, stores each known id in a
 * local, hands unknown ones to skipUnknownField, and then builds the object. writeToParcel writes
 * a header and a zero length placeholder, then the fields, and patches the length in afterwards.
 * createFromParcel delegates to readFromParcel.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.ClientIdentity;
import com.google.android.gms.location.internal.LocationRequestInternal;

import java.util.List;

public final class LocationRequestInternalCreator implements Parcelable.Creator {
    public static LocationRequestInternal readFromParcel(Parcel parcel) {
        // Defaults for absent fields: 0 for the id 1000 int, false for ids 2 and 7, true for ids 3
        // and 4, null for the request and the string, and the LocationRequestInternal.ॱ list for
        // id 5.
        int i2 = 0;
        int end = ParcelReader.validateHeader(parcel);
        boolean z = false;
        boolean z2 = true;
        List list = LocationRequestInternal.ॱ;
        String str = null;
        boolean z3 = false;
        boolean z4 = true;
        LocationRequest locationRequest = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch ((char) (readInt & 65535)) {
                case 1:
                    locationRequest = ParcelReader.createParcelable(parcel, readInt, LocationRequest.CREATOR);
                    break;
                case 2:
                    ParcelReader.checkFieldSize(parcel, readInt, 4);
                    // Booleans travel as ints, and any nonzero value reads as true.
                    z3 = parcel.readInt() != 0;
                    break;
                case 3:
                    ParcelReader.checkFieldSize(parcel, readInt, 4);
                    z4 = parcel.readInt() != 0;
                    break;
                case 4:
                    ParcelReader.checkFieldSize(parcel, readInt, 4);
                    z2 = parcel.readInt() != 0;
                    break;
                case 5:
                    list = ParcelReader.createTypedList(parcel, readInt, ClientIdentity.CREATOR);
                    break;
                case 6:
                    str = ParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    ParcelReader.checkFieldSize(parcel, readInt, 4);
                    z = parcel.readInt() != 0;
                    break;
                case 1000:
                    ParcelReader.checkFieldSize(parcel, readInt, 4);
                    i2 = parcel.readInt();
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // A position past the block end after the loop means a field ran over, so parsing fails
        // instead of returning a partial object.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // The constructor takes id 1000 first, then ids 1 through 7 in order.
        return new LocationRequestInternal(i2, locationRequest, z3, z4, z2, list, str, z);
    }

    public static void writeToParcel(LocationRequestInternal locationRequestInternal, Parcel parcel, int i) {
        int dataPosition;
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int i2;
        // The body start is saved so that its byte length can later be written into the
        // placeholder just before it.
        dataPosition = parcel.dataPosition();
        ParcelWriter.writeParcelable(parcel, 1, locationRequestInternal.ˎ, i);
        int i3 = locationRequestInternal.ˏ;
        parcel.writeInt(263144);
        parcel.writeInt(i3);
        boolean z = locationRequestInternal.ˊ;
        parcel.writeInt(262146);
        // Each boolean goes out as 1 or 0 after its own literal header int.
        parcel.writeInt(z ? 1 : 0);
        z = locationRequestInternal.ˋ;
        parcel.writeInt(262147);
        if (z) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        parcel.writeInt(i2);
        z = locationRequestInternal.ʼ;
        parcel.writeInt(262148);
        if (z) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        parcel.writeInt(i2);
        ParcelWriter.writeTypedList(parcel, 5, locationRequestInternal.ˊॱ);
        ParcelWriter.writeString(parcel, 6, locationRequestInternal.ᐝ);
        z = locationRequestInternal.ʽ;
        parcel.writeInt(262151);
        if (z) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        parcel.writeInt(i2);
        i2 = parcel.dataPosition();
        i3 = i2 - dataPosition;
        // Steps back 4 bytes to overwrite the placeholder with the body length, then returns to
        // the end. For example, a body from 8 to 96 writes 88 at position 4.
        parcel.setDataPosition(dataPosition - 4);
        parcel.writeInt(i3);
        parcel.setDataPosition(i2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationRequestInternal[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
