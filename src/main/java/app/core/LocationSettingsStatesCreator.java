/*
 * Reads and writes LocationSettingsStates as a parcel of tagged fields. It holds six boolean flags
 * under field ids 1 to 6 and a version code under id 1000. createFromParcel loops over field
 * headers until it reaches the end position from the object header. Each known field must be 4
 * bytes, unknown ids are skipped, and stopping anywhere but the end throws. writeToParcel writes a
 * header with an empty size slot, then every field, then goes back and writes the size.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
      // Any flag not present in the parcel stays false, and an absent version stays 0.
      boolean firstFlag = false;
      int end = ParcelReader.readHeader(parcel);
      boolean sixthFlag = false;
      boolean secondFlag = false;
      boolean thirdFlag = false;
      boolean fourthFlag = false;
      boolean fifthFlag = false;
      int versionCode = 0;
      while(parcel.dataPosition() < end) 
      {
          int header = parcel.readInt();
          // The field id is the low 16 bits of the header, so fields may arrive in any order.
          switch(header & 65535)
          {
          case 3: // '\003'
              ParcelReader.checkFixedSize(parcel, header, 4);
              // Any nonzero int counts as true, not only 1.
              thirdFlag = parcel.readInt() != 0;
              break;

          case 4: // '\004'
              ParcelReader.checkFixedSize(parcel, header, 4);
              fourthFlag = parcel.readInt() != 0;
              break;

          case 5: // '\005'
              ParcelReader.checkFixedSize(parcel, header, 4);
              fifthFlag = parcel.readInt() != 0;
              break;

          case 2: // '\002'
              ParcelReader.checkFixedSize(parcel, header, 4);
              secondFlag = parcel.readInt() != 0;
              break;

          case 6: // '\006'
              ParcelReader.checkFixedSize(parcel, header, 4);
              sixthFlag = parcel.readInt() != 0;
              break;

          case 1: // '\001'
              ParcelReader.checkFixedSize(parcel, header, 4);
              firstFlag = parcel.readInt() != 0;
              break;

          case 1000: 
              ParcelReader.checkFixedSize(parcel, header, 4);
              versionCode = parcel.readInt();
              break;

          default:
              // Unknown ids are skipped by their declared size, so extra fields do not stop the
              // read.
              ParcelReader.skipUnknown(parcel, header);
              break;
          }
      }
      // A read that ends past or before the declared end throws instead of returning partial data.
      if(parcel.dataPosition() != end)
      {
          throw new ParcelReader.ReadException("Overread allowed size end=" + end, parcel);
      } else
      {
          // The constructor takes the version first, then flags one to six in id order.
          LocationSettingsStates states = new LocationSettingsStates(versionCode, firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
          return states;
      }
  }

  @Override
  public final Object[] newArray(int i)
  {
      return new LocationSettingsStates[i];
  }

  public static void writeToParcel(LocationSettingsStates states, Parcel parcel)
  {
      // Object header; its size slot is filled in once all fields are written
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      // The field bytes start here, just after the 4-byte size slot that is back-filled below.
      int start = parcel.dataPosition();
      // Each field header holds the size (4) in the upper half and the field id in the lower half
      boolean firstFlag = states.ॱ;
      // By the header layout described above, 262145 is 4 × 65536 + 1: size 4 and field id 1. The
      // later headers follow the same pattern, with 263144 carrying id 1000 and 262146 to 262150
      // carrying ids 2 to 6.
      parcel.writeInt(262145);
      parcel.writeInt(firstFlag ? 1 : 0);
      int versionCode = states.ˏ;
      // The version is written second, after field 1; the reader does not depend on this order.
      parcel.writeInt(263144);
      parcel.writeInt(versionCode);
      boolean secondFlag = states.ˊ;
      parcel.writeInt(262146);
      parcel.writeInt(secondFlag ? 1 : 0);
      boolean thirdFlag = states.ˋ;
      parcel.writeInt(262147);
      parcel.writeInt(thirdFlag ? 1 : 0);
      boolean fourthFlag = states.ˎ;
      parcel.writeInt(262148);
      parcel.writeInt(fourthFlag ? 1 : 0);
      boolean fifthFlag = states.ʻ;
      parcel.writeInt(262149);
      parcel.writeInt(fifthFlag ? 1 : 0);
      boolean sixthFlag = states.ʼ;
      // A boolean is written as the int 1 or 0, which the reader turns back into a flag with != 0.
      parcel.writeInt(262150);
      parcel.writeInt(sixthFlag ? 1 : 0);
      int end;
      // Each field is a 4-byte header plus a 4-byte value, so all seven fields give 56 bytes here.
      int size = (end = parcel.dataPosition()) - start;
      // Writes the size into the slot 4 bytes before start, then restores the position to the end.
      parcel.setDataPosition(start - 4);
      parcel.writeInt(size);
      parcel.setDataPosition(end);
  }
}
