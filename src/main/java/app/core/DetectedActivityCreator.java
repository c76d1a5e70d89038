/*
 * Writes a DetectedActivity as a length-prefixed record of three 4-byte int fields tagged with ids
 * 1, 1000 and 2, and parses the same layout back into a DetectedActivity. newArray supplies typed
 * arrays for the Parcelable.Creator contract.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.DetectedActivity;

public final class DetectedActivityCreator implements Parcelable.Creator {
    public static void writeDetectedActivity(DetectedActivity paramDetectedActivity, Parcel paramParcel) {
        // object header with a length placeholder, filled in once all fields are written
        paramParcel.writeInt(-45243);
        paramParcel.writeInt(0);
        int i = paramParcel.dataPosition();
        // each header packs the field size in the high half and the field id in the low half
        paramParcel.writeInt(262145);
        paramParcel.writeInt(paramDetectedActivity.ॱ);
        paramParcel.writeInt(263144);
        paramParcel.writeInt(paramDetectedActivity.ˋ);
        paramParcel.writeInt(262146);
        paramParcel.writeInt(paramDetectedActivity.ˎ);
        int end = paramParcel.dataPosition();
        // Patches the placeholder with the field byte count, here 3 × 8 = 24 bytes of headers and
        // values, then returns to the end.
        paramParcel.setDataPosition(i - 4);
        paramParcel.writeInt(end - i);
        paramParcel.setDataPosition(end);
    }

    @Override
    public final DetectedActivity createFromParcel(Parcel parcel) {
        int i = 0;
        int end = ParcelReader.readObjectHeader(parcel);
        int i2 = 0;
        int i3 = 0;
        // Reads fields in any order until the declared end; missing ids leave 0, and unknown ids
        // are skipped.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xffff) {
                case 1:
                    ParcelReader.checkFieldSize(parcel, header, 4);
                    i3 = parcel.readInt();
                    break;
                case 2:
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
        // Landing exactly on end proves that no field overran the record; otherwise ParseException
        // is thrown.
        if (parcel.dataPosition() == end) {
            return new DetectedActivity(i, i3, i2);
        }
        throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DetectedActivity[i];
    }
}
