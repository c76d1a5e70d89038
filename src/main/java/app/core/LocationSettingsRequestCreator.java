/*
 * Writes a Play Services LocationSettingsRequest into an Android Parcel and rebuilds it.
 * writeToParcel emits an object header with a size slot, then a typed list of requests and three
 * int-sized fields, each behind a header packing field size and id. createFromParcel reads headers
 * until the end position recovered from the object header and dispatches on the id. Both sides
 * must agree on the ids: 1 for the request list, 2 and 3 for the two booleans, 1000 for the
 * version code.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.Collections;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {

    public static void writeToParcel(LocationSettingsRequest locationSettingsRequest, Parcel parcel) {
        // object header; the size placeholder is patched once all fields are written
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        ParcelWriter.writeTypedList(parcel, 1, Collections.unmodifiableList(locationSettingsRequest.ˊ));
        // field headers are (size << 16) | field id
        parcel.writeInt(263144);
        // 263144 is (4 << 16) | 1000: a 4-byte field with id 1000, read back by case 1000.
        parcel.writeInt(locationSettingsRequest.ˋ);
        // 262146 and 262147 are (4 << 16) | 2 and (4 << 16) | 3; booleans travel as 4-byte ints
        // holding 1 or 0.
        parcel.writeInt(262146);
        parcel.writeInt(locationSettingsRequest.ॱ ? 1 : 0);
        parcel.writeInt(262147);
        parcel.writeInt(locationSettingsRequest.ˏ ? 1 : 0);
        int end = parcel.dataPosition();
        int size = end - start;
        // Example: with start 8 and end 68, the size 60 overwrites the placeholder at offset 4,
        // then the position returns to 68 so later writes append after this object.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        boolean secondFlag = false;
        ArrayList requests = null;
        boolean firstFlag = false;
        int versionCode = 0;
        // Fields may arrive in any order, absent ones keep the defaults above (null list, false
        // flags, version 0), and unknown ids are skipped using the size in their header.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header are the field id, e.g. 262146 & 0xffff = 2.
            switch ('\uffff' & header) {
                case 1:
                    requests = ParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    break;
                case 2:
                    ParcelReader.checkSize(parcel, header, 4);
                    firstFlag = parcel.readInt() != 0;
                    break;
                case 3:
                    ParcelReader.checkSize(parcel, header, 4);
                    secondFlag = parcel.readInt() != 0;
                    break;
                case 1000:
                    ParcelReader.checkSize(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must end exactly at end; a field that carries the position past it raises the
        // overread exception.
        if (parcel.dataPosition() == end) {
            return new LocationSettingsRequest(versionCode, requests, firstFlag, secondFlag);
        }
        StringBuilder sb = new StringBuilder("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReader.ParcelOverreadException(sb.toString(), parcel);
    }

    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }
}
