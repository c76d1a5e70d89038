/*
 * Reads and writes Status objects in a length-prefixed parcel layout. The writer emits status
 * code, version code, message and PendingIntent fields, then patches in the size. The reader
 * collects status code (field 1), message (field 2), PendingIntent (field 3) and version code
 * (field 1000), skips unknown fields and builds the Status. Any field missing from the parcel
 * keeps its default of 0 or null.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator
{
    public static void writeToParcel(Status status, Parcel parcel, int flags){
        // object header; the length placeholder is patched at the end
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        int statusCode = status.ʻ;
        parcel.writeInt(262145);
        parcel.writeInt(statusCode);
        int versionCode = status.ˎ;
        parcel.writeInt(263144);
        parcel.writeInt(versionCode);
        ParcelWriter.writeString(parcel, 2, status.ˊॱ);
        // flags is forwarded so the PendingIntent is written with the caller's parcel flags.
        ParcelWriter.writeParcelable(parcel, 3, status.ʼ, flags);
        int end;
        // The size covers only the bytes after the placeholder. For 40 bytes of fields, the
        // placeholder at start - 4 becomes 40, and the position then returns to end.
        int size = (end = parcel.dataPosition()) - start;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size){
        return new Status[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel){
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        // Each case consumes exactly its own field, so the next readInt lands on the following
        // header.
        while (parcel.dataPosition() < end) {
            int header;
            switch ((header = parcel.readInt()) & 0xffff) {
                case 1:
                    ParcelReader.checkSize(parcel, header, 4);
                    statusCode = parcel.readInt();
                    continue;
                case 2:
                    statusMessage = ParcelReader.readString(parcel, header);
                    continue;
                case 3:
                    pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    continue;
                case 1000:
                    ParcelReader.checkSize(parcel, header, 4);
                    versionCode = parcel.readInt();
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
        // A field that ran past end throws ReadException.
        if (parcel.dataPosition() != end) {
            throw new ParcelReader.ReadException("Overread allowed size end=" + end, parcel);
        }
        // The constructor order is versionCode, statusCode, message, intent, which differs from
        // the writer's field order.
        return new Status(versionCode, statusCode, statusMessage, pendingIntent);
    }
}
