/*
 * Converts ValidateAccountRequest objects to and from a Parcel using a tagged-field layout. The
 * layout starts with an object header holding a byte length, followed by six fields, each preceded
 * by a header whose low 16 bits give its field id from 1 to 6. The reader accepts fields in any
 * order and skips ids it does not know, so it can read what the writer here produces.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ValidateAccountRequest;

public final class ValidateAccountRequestCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ValidateAccountRequest request, Parcel parcel, int flags)
  {
    // object header with a length placeholder that is patched after all fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // start points just past the length placeholder. The patch below writes end minus start at
    // start minus 4; for example, it writes 40 when the fields span positions 8 to 48, then
    // restores the position to end.
    int start = parcel.dataPosition();
    int value = request.ˊ;
    parcel.writeInt(262145);
    parcel.writeInt(value);
    value = request.ˏ;
    parcel.writeInt(262146);
    parcel.writeInt(value);
    ParcelWriter.writeBinder(parcel, 3, request.ॱ);
    ParcelWriter.writeTypedArray(parcel, 4, request.ˎ, flags);
    ParcelWriter.writeBundle(parcel, 5, request.ˋ);
    ParcelWriter.writeString(parcel, 6, request.ᐝ);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }
  
  @Override
  public final Object[] newArray(int size)
  {
    return new ValidateAccountRequest[size];
  }
  
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int callingUid = 0;
    IBinder binder = null;
    Scope[] scopes = null;
    Bundle bundle = null;
    String accountName = null;
    // Reads fields until the length taken from the header is used up. If a field id appears twice,
    // the last value wins.
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      switch (65535 & header)
      {
      case 1: 
        ParcelReader.ensureFieldSize(parcel, header, 4);
        version = parcel.readInt();
        break;
      case 2: 
        ParcelReader.ensureFieldSize(parcel, header, 4);
        callingUid = parcel.readInt();
        break;
      case 3: 
        binder = ParcelReader.readIBinder(parcel, header);
        break;
      case 4: 
        scopes = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
        break;
      case 5: 
        bundle = ParcelReader.createBundle(parcel, header);
        break;
      case 6: 
        accountName = ParcelReader.createString(parcel, header);
        break;
      default: 
        ParcelReader.skipUnknownField(parcel, header);
        break;
      }
    }
    // Stopping anywhere other than exactly at end means a field was read past the declared length,
    // so the parcel is rejected.
    if (parcel.dataPosition() != end) {
      throw new ParcelReader.ParcelOverreadException("Overread allowed size end=" + end, parcel);
    }
    return new ValidateAccountRequest(version, callingUid, binder, scopes, bundle, accountName);
  }
}
