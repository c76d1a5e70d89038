/*
 * Writes and reads ConnectionResult through a Parcel in a tagged-field layout: an object header
 * holding the payload length, then four fields, each headed by an int whose low 16 bits are the
 * field id. writeToParcel writes a length placeholder and the fields, then seeks back to patch the
 * length. createFromParcel reads fields by id until that end position, skips unknown ids and
 * rejects a read that runs past the end.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultCreator implements Parcelable.Creator
{
    public static void writeToParcel(ConnectionResult connectionResult, Parcel parcel, int i)
    {
        // object header; the size placeholder is patched once all fields are written
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // start is the position just after the length slot, so start - 4 further down addresses
        // that slot.
        int start = parcel.dataPosition();
        int field1 = connectionResult.ˎ;
        // 262145 is 4 << 16 | 1, which puts field id 1 in the low 16 bits and a 4-byte size in the
        // high 16 bits; 262146 marks field 2 the same way.
        parcel.writeInt(262145);
        parcel.writeInt(field1);
        int field2 = connectionResult.ˏ;
        parcel.writeInt(262146);
        parcel.writeInt(field2);
        ParcelWriter.writeParcelable(parcel, 3, connectionResult.ॱ, i);
        ParcelWriter.writeString(parcel, 4, connectionResult.ˊ);
        int end = parcel.dataPosition();
        // For example, if start is 8 and end is 48, then 40 is written at position 4 and the
        // position returns to 48 so later writes append after this object.
        int size = end - start;
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Reads the object header and returns the absolute position where this object's fields
        // end.
        int end = ParcelReader.readHeaderEnd(parcel);
        int field1 = 0;
        int field2 = 0;
        PendingIntent intent = null;
        String message = null;
        // Fields may arrive in any order; each loop pass consumes one header and its payload.
        while (parcel.dataPosition() < end)
        {
            int header = parcel.readInt();
            // the lower 16 bits of the header hold the field id
            switch (header & 0xffff)
            {
                case 1:
                    // Checks that the header declares a 4-byte payload before the int is read.
                    ParcelReader.checkSize(parcel, header, 4);
                    field1 = parcel.readInt();
                    continue;
                case 2:
                    ParcelReader.checkSize(parcel, header, 4);
                    field2 = parcel.readInt();
                    continue;
                case 3:
                    intent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    continue;
                case 4:
                    message = ParcelReader.readString(parcel, header);
                    continue;
                default:
                    // An unknown id is skipped by the size in its header, so the loop stays
                    // aligned on the next field.
                    ParcelReader.skip(parcel, header);
                    continue;
            }
        }
        // Landing anywhere other than exactly on end means a field was read past its declared
        // size.
        if (parcel.dataPosition() != end)
        {
            throw new ParcelReader.OverreadException("Overread allowed size end=" + end, parcel);
        }
        // A field that was absent keeps its default of 0 or null.
        return new ConnectionResult(field1, field2, intent, message);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ConnectionResult[size];
    }
}
