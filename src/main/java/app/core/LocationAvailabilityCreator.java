/*
 * Serializes LocationAvailability into a Parcel as a length-prefixed record of tagged fields and
 * reads it back for the Parcelable creator. Writing emits a header and a placeholder length, then
 * each field as a header int followed by its value, then patches the length in. Reading walks the
 * tagged fields up to the record's end, keeps defaults for absent fields, skips unknown ids, and
 * rejects a record whose fields run past its end.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationAvailability;

public final class LocationAvailabilityCreator implements Parcelable.Creator {
    public static void writeLocationAvailability(LocationAvailability object, Parcel parcel) {
        // Object header: marker followed by a length placeholder that is patched at the end
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int objectPosition = parcel.dataPosition();
        // Each field header is (size << 16) | field id
        int lowPowerActive = object.ˎ;
        // 262145 is 4 << 16 | 1, a 4-byte field with id 1; likewise 263144 gives id 1000, 262146
        // id 2, 524291 an 8-byte id 3, and 262148 id 4.
        parcel.writeInt(262145);
        parcel.writeInt(lowPowerActive);
        int locationStatus = object.ॱ;
        parcel.writeInt(263144);
        parcel.writeInt(locationStatus);
        int precisionStatus = object.ˊ;
        parcel.writeInt(262146);
        parcel.writeInt(precisionStatus);
        long elapsedRealtimeNanos = object.ˏ;
        parcel.writeInt(524291);
        parcel.writeLong(elapsedRealtimeNanos);
        int volumeModifier = object.ˋ;
        parcel.writeInt(262148);
        parcel.writeInt(volumeModifier);
        int endPosition = parcel.dataPosition();
        // The length covers only the field bytes after the placeholder: four int fields at 8 bytes
        // each plus the long field at 12 bytes gives 44.
        int objectLength = endPosition - objectPosition;
        // Steps back over the 4-byte placeholder to overwrite it, then restores the position to
        // the end so later writes append.
        parcel.setDataPosition(objectPosition - 4);
        parcel.writeInt(objectLength);
        parcel.setDataPosition(endPosition);
    }

    public static LocationAvailability readLocationAvailability(Parcel parcel) {
        // dataSize is compared with dataPosition, so it acts as the record's end offset rather
        // than as a byte count.
        int dataSize = ParcelReader.readHeader(parcel);
        int locationStatus = 0;
        long elapsedRealtimeNanos = 0;
        // These defaults are kept for any field id that does not appear in the parcel.
        int volumeModifier = 1000;
        int lowPowerActive = 1;
        int precisionStatus = 1;
        while (parcel.dataPosition() < dataSize) {
            int objectId = parcel.readInt();
            // The low 16 bits select the field; the high bits carry its size, which validateSize
            // checks before the value is read.
            switch (65535 & objectId) {
                case 1:
                    ParcelReader.validateSize(parcel, objectId, 4);
                    lowPowerActive = parcel.readInt();
                    break;
                case 2:
                    ParcelReader.validateSize(parcel, objectId, 4);
                    precisionStatus = parcel.readInt();
                    break;
                case 3:
                    ParcelReader.validateSize(parcel, objectId, 8);
                    elapsedRealtimeNanos = parcel.readLong();
                    break;
                case 4:
                    ParcelReader.validateSize(parcel, objectId, 4);
                    volumeModifier = parcel.readInt();
                    break;
                case 1000:
                    ParcelReader.validateSize(parcel, objectId, 4);
                    locationStatus = parcel.readInt();
                    break;
                default:
                    // Unknown ids are skipped, so records carrying extra fields still parse.
                    ParcelReader.skipUnknownField(parcel, objectId);
                    break;
            }
        }
        // The position must land exactly on the end; a position past it means a field was read
        // beyond the record, and this throws.
        if (parcel.dataPosition() == dataSize) {
            // The constructor's argument order differs from the id order: the id 1000 value comes
            // first and the id 4 value second.
            return new LocationAvailability(locationStatus, volumeModifier, lowPowerActive, precisionStatus, elapsedRealtimeNanos);
        }
        throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + dataSize, parcel);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readLocationAvailability(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationAvailability[size];
    }
}
