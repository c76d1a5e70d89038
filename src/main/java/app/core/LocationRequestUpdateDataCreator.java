/*
 * Writes and reads LocationRequestUpdateData as a length-prefixed Parcel object made of tagged
 * fields. writeToParcel emits op, versionCode, two parcelables and three binders; readFromParcel
 * walks the tagged fields up to the end position taken from the header, skipping unknown tags, and
 * must stop exactly at that end.
 */
package app.core;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.internal.LocationRequestInternal;
import com.google.android.gms.location.internal.LocationRequestUpdateData;

public final class LocationRequestUpdateDataCreator implements Parcelable.Creator {
    public static void writeToParcel(LocationRequestUpdateData instance, Parcel dest, int flags) {
        // Object header with a placeholder length, patched once all fields are written
        dest.writeInt(-45243);
        dest.writeInt(0);
        // start is the position just after the length placeholder; the later patch writes to start
        // - 4.
        int start = dest.dataPosition();
        int op = instance.ॱ;
        dest.writeInt(262145);
        dest.writeInt(op);
        int versionCode = instance.ˏ;
        dest.writeInt(263144);
        dest.writeInt(versionCode);
        ParcelWriter.writeParcelable(dest, 2, instance.ˋ, flags);
        // Each optional interface field is written as its binder, or as null when that field is
        // null.
        ParcelWriter.writeBinder(dest, 3, instance.ˊ == null ? null : instance.ˊ.asBinder());
        ParcelWriter.writeParcelable(dest, 4, instance.ˎ, flags);
        ParcelWriter.writeBinder(dest, 5, instance.ʻ == null ? null : instance.ʻ.asBinder());
        ParcelWriter.writeBinder(dest, 6, instance.ʼ == null ? null : instance.ʼ.asBinder());
        int end;
        // length counts only the field bytes. For example, if the header ends at position 8 and
        // the fields end at 128, then 120 is written into the placeholder at 4, and the position
        // returns to 128 so writing can continue.
        int length = (end = dest.dataPosition()) - start;
        dest.setDataPosition(start - 4);
        dest.writeInt(length);
        dest.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }

    public static LocationRequestUpdateData readFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, which bounds the
        // loop below.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Defaults apply when a tag is absent: op is 1 and versionCode is 0, and every reference
        // stays null.
        int op = 1;
        LocationRequestInternal locationRequestInternal = null;
        IBinder iBinder4 = null;
        PendingIntent pendingIntent = null;
        IBinder iBinder3 = null;
        IBinder iBinder2 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each header select the field. Tags 1 and 1000 must carry 4-byte
            // ints, and unknown tags are skipped so data with extra fields still reads.
            switch (65535 & readHeader) {
                case 1:
                    ParcelReader.checkSize(parcel, readHeader, 4);
                    op = parcel.readInt();
                    break;
                case 2:
                    locationRequestInternal = (LocationRequestInternal) ParcelReader.createParcelable(parcel, readHeader, LocationRequestInternal.CREATOR);
                    break;
                case 3:
                    iBinder4 = ParcelReader.readBinder(parcel, readHeader);
                    break;
                case 4:
                    pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
                    break;
                case 5:
                    iBinder3 = ParcelReader.readBinder(parcel, readHeader);
                    break;
                case 6:
                    iBinder2 = ParcelReader.readBinder(parcel, readHeader);
                    break;
                case 1000:
                    ParcelReader.checkSize(parcel, readHeader, 4);
                    versionCode = parcel.readInt();
                    break;
                default:
                    ParcelReader.skipField(parcel, readHeader);
                    break;
            }
        }
        // Stopping anywhere other than exactly at the end means a field ran past the object's
        // length, so a ParcelOverreadException is thrown instead of returning partial data.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new LocationRequestUpdateData(versionCode, op, locationRequestInternal, iBinder4, pendingIntent, iBinder3, iBinder2);
        }
        throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + validateObjectHeader, parcel);
    }
}
