/*
 * Reads and writes a LocationSettingsResult as a parcel of tagged fields. createFromParcel reads
 * the object header to learn where the object ends, then reads fields until it reaches that
 * position. Each field header's low 16 bits select the field: 1 is the status, 2 is the settings
 * states and 1000 is the version code. writeToParcel writes the same fields behind a header whose
 * size is filled in after the fields are known.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsResultCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
      int end = ParcelReader.readHeader(parcel);
      // These defaults stand when a field is absent: version 0 and null status and states.
      int versionCode = 0;
      Status status = null;
      LocationSettingsStates states = null;
      while(parcel.dataPosition() < end) 
      {
          int header = parcel.readInt();
          // The mask keeps the low 16 bits of the field header, which hold the field id.
          switch(header & 65535)
          {
          case 1: // '\001'
              status = ParcelReader.readParcelable(parcel, header, Status.CREATOR);
              break;

          case 2: // '\002'
              states = ParcelReader.readParcelable(parcel, header, LocationSettingsStates.CREATOR);
              break;

          case 1000: 
              // The version field must have a 4-byte size before its int is read.
              ParcelReader.checkFixedSize(parcel, header, 4);
              versionCode = parcel.readInt();
              break;

          default:
              // Fields with ids not listed here are passed over by their declared size, so reading
              // continues at the next field.
              ParcelReader.skipUnknown(parcel, header);
              break;
          }
      }
      // Reading must stop exactly at the end position; stopping anywhere else throws
      // ReadException.
      if(parcel.dataPosition() != end)
      {
          throw new ParcelReader.ReadException("Overread allowed size end=" + end, parcel);
      } else
      {
          return new LocationSettingsResult(versionCode, status, states);
      }
  }

  @Override
  public final Object[] newArray(int i)
  {
      return new LocationSettingsResult[i];
  }

  public static void writeToParcel(LocationSettingsResult result, Parcel parcel, int flags)
  {
      // Object header; its size slot is filled in once all fields are written
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      // The field bytes start here, just after the 4-byte size slot.
      int start = parcel.dataPosition();
      ParcelWriter.writeParcelable(parcel, 1, result.ˊ, flags);
      int versionCode = result.ˋ;
      // Field 1000 with a fixed size of 4 bytes
      parcel.writeInt(263144);
      parcel.writeInt(versionCode);
      ParcelWriter.writeParcelable(parcel, 2, result.ॱ, flags);
      int end;
      // The size counts only the field bytes. For example, with start 8 and end 48 the size is 40.
      int size = (end = parcel.dataPosition()) - start;
      // Moves back to the size slot 4 bytes before start, writes the size, then returns to the end
      // so later writes append.
      parcel.setDataPosition(start - 4);
      parcel.writeInt(size);
      parcel.setDataPosition(end);
  }
}
