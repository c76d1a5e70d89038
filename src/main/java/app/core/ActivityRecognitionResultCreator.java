/*
 * Writes an ActivityRecognitionResult into a Parcel as a length-prefixed record of id-tagged
 * fields and parses that record back. createFromParcel delegates to the static reader, so the
 * Parcelable machinery and direct callers share one path. The writer and reader must agree on
 * field ids and sizes. The writer emits ids 1, 1000, 2, 3, 4 and 5, and the reader accepts them in
 * any order.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

public final class ActivityRecognitionResultCreator implements Parcelable.Creator {
    public static void writeActivityRecognitionResult(ActivityRecognitionResult paramActivityRecognitionResult, Parcel paramParcel) {
        // object header with a length placeholder, filled in once all fields are written
        paramParcel.writeInt(-45243);
        paramParcel.writeInt(0);
        // Marks the start of the field data; the length placeholder sits four bytes before it,
        // which is where the final size is patched in.
        int i = paramParcel.dataPosition();
        ParcelWriter.writeTypedList(paramParcel, 1, paramActivityRecognitionResult.ˋ);
        // each header packs the field size in the high half and the field id in the low half
        paramParcel.writeInt(263144);
        paramParcel.writeInt(paramActivityRecognitionResult.ˎ);
        // 524290 is 8 << 16 | 2, an 8-byte long under id 2, matching the reader's size check of 8;
        // likewise 263144 is 4 << 16 | 1000.
        paramParcel.writeInt(524290);
        paramParcel.writeLong(paramActivityRecognitionResult.ॱ);
        paramParcel.writeInt(524291);
        paramParcel.writeLong(paramActivityRecognitionResult.ˊ);
        paramParcel.writeInt(262148);
        paramParcel.writeInt(paramActivityRecognitionResult.ˏ);
        ParcelWriter.writeBundle(paramParcel, 5, paramActivityRecognitionResult.ʼ);
        int end = paramParcel.dataPosition();
        // Back-patches the placeholder with the byte count of the fields alone, then restores the
        // position so later writes append after this record instead of overwriting it.
        paramParcel.setDataPosition(i - 4);
        paramParcel.writeInt(end - i);
        paramParcel.setDataPosition(end);
    }

    public static ActivityRecognitionResult createActivityRecognitionResult(Parcel parcel) {
        long j = 0;
        Bundle bundle = null;
        int i = 0;
        int end = ParcelReader.readObjectHeader(parcel);
        ArrayList arrayList = null;
        long j2 = 0;
        int i2 = 0;
        // Fields may arrive in any order; absent ids keep their defaults of 0 or null, and unknown
        // ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xffff) {
                case 1:
                    arrayList = ParcelReader.createTypedList(parcel, header, DetectedActivity.CREATOR);
                    break;
                case 5:
                    bundle = ParcelReader.createBundle(parcel, header);
                    break;
                case 3:
                    ParcelReader.checkFieldSize(parcel, header, 8);
                    j2 = parcel.readLong();
                    break;
                case 2:
                    ParcelReader.checkFieldSize(parcel, header, 8);
                    j = parcel.readLong();
                    break;
                case 4:
                    ParcelReader.checkFieldSize(parcel, header, 4);
                    i2 = parcel.readInt();
                    break;
                case 1000:
                    ParcelReader.checkFieldSize(parcel, header, 4);
                    i = parcel.readInt();
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Stopping exactly on end confirms that no field ran past the declared record size; any
        // other position raises ParseException.
        if (parcel.dataPosition() == end) {
            // Constructor order differs from id order: id 1000 comes first, then the list, then
            // ids 2, 3, 4 and the bundle.
            return new ActivityRecognitionResult(i, arrayList, j, j2, i2, bundle);
        }
        throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ActivityRecognitionResult[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createActivityRecognitionResult(parcel);
    }
}
