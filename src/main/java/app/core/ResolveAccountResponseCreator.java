/*
 * Serializes and parses ResolveAccountResponse in a header-prefixed field layout: an object header
 * with a length, then each field preceded by an int header. writeToParcel writes fields 1 to 5 in
 * order and patches the length afterwards. createFromParcel reads field headers up to the end
 * position, dispatches on the id, skips unknown ids and rejects a read that runs past the end.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    public static void writeToParcel(ResolveAccountResponse resolveAccountResponse, Parcel parcel, int i) {
        // Object header; the length placeholder is patched once all fields are written
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // start sits just after the length placeholder, so start - 4 is where the placeholder was
        // written.
        int start = parcel.dataPosition();
        int versionCode = resolveAccountResponse.ˊ;
        // Field headers carry the size in the high half and the field id in the low half
        parcel.writeInt(262145);
        parcel.writeInt(versionCode);
        ParcelWriter.writeBinder(parcel, 2, resolveAccountResponse.ॱ);
        ParcelWriter.writeParcelable(parcel, 3, resolveAccountResponse.ˏ, i);
        boolean z = resolveAccountResponse.ˎ;
        // 262148 is a 4-byte field with id 4; the boolean is stored as the int 1 or 0.
        parcel.writeInt(262148);
        parcel.writeInt(z ? 1 : 0);
        boolean z2 = resolveAccountResponse.ˋ;
        parcel.writeInt(262149);
        parcel.writeInt(z2 ? 1 : 0);
        int end = parcel.dataPosition();
        // The length counts only the field bytes after the placeholder. Example: start 8 and end
        // 48 give 40, written at position 4.
        int length = end - start;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(length);
        // Restoring the position to end lets later writes append after this object instead of
        // overwriting its fields.
        parcel.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        boolean z = false;
        boolean z2 = false;
        // Fields may come in any order; any that are absent keep their defaults of 0, null or
        // false.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The field id sits in the low 16 bits of the header
            switch (readHeader & 0xffff) {
                case 1:
                    ParcelReader.ensureFieldSize(parcel, readHeader, 4);
                    i = parcel.readInt();
                    break;
                case 2:
                    iBinder = ParcelReader.readBinder(parcel, readHeader);
                    break;
                case 3:
                    connectionResult = ParcelReader.createParcelable(parcel, readHeader, ConnectionResult.CREATOR);
                    break;
                case 4:
                    ParcelReader.ensureFieldSize(parcel, readHeader, 4);
                    z = parcel.readInt() != 0;
                    break;
                case 5:
                    ParcelReader.ensureFieldSize(parcel, readHeader, 4);
                    z2 = parcel.readInt() != 0;
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // A field whose size runs past the end leaves the position beyond it, and that case is
        // raised as an error instead of returning a partly read object.
        if (parcel.dataPosition() != validateObjectHeader) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + validateObjectHeader, parcel);
        }
        return new ResolveAccountResponse(i, iBinder, connectionResult, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is only allocated, so every element starts as null.
        return new ResolveAccountResponse[i];
    }
}
