/*
 * Reads and writes Scope objects in a length-prefixed parcel layout. writeToParcel emits a header,
 * a version code field and a string field, then patches in the total size. createFromParcel walks
 * fields up to the recorded end, keeps field 1 as the version code and field 2 as the scope
 * string, and skips any other field.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator
{
    public static void writeToParcel(Scope scope, Parcel parcel){
        // object header; the length placeholder is patched at the end
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // start marks the first byte after the size placeholder, so the size written back excludes
        // the header.
        int start = parcel.dataPosition();
        int versionCode = scope.ˊ;
        parcel.writeInt(262145);
        parcel.writeInt(versionCode);
        ParcelWriter.writeString(parcel, 2, scope.ˎ);
        int end;
        // For example, if the fields occupy 24 bytes, seeking to start - 4 overwrites the zero
        // placeholder with 24. The position then returns to end so later writes follow the object.
        int size = (end = parcel.dataPosition()) - start;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size){
        return new Scope[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel){
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String scopeUri = null;
        // Fields may come in any order; a field missing from the parcel leaves its default of 0 or
        // null.
        while (parcel.dataPosition() < end) {
            int header;
            switch ((header = parcel.readInt()) & 0xffff) {
                case 1:
                    ParcelReader.checkSize(parcel, header, 4);
                    versionCode = parcel.readInt();
                    continue;
                case 2:
                    scopeUri = ParcelReader.readString(parcel, header);
                    continue;
                default:
                    {
                        // skip unknown field
                        int fieldSize = (~0xffff & header) != -65536 ? header >> 16 & 0xffff : parcel.readInt();
                        parcel.setDataPosition(parcel.dataPosition() + fieldSize);
                        continue;
                    }
            }
        }
        // Ending past end means a field ran beyond the object, and a ReadException is thrown.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + end, parcel);
        }
        return new Scope(versionCode, scopeUri);
    }

}
