/*
 * Writes and reads AuthAccountRequest objects in a length-prefixed parcel format made of tagged
 * fields. writeAuthAccountRequest writes a header, a size placeholder and fields 1 to 5, then
 * fills in the size. createFromParcel reads headers until the recorded end, uses the low 16 bits
 * of each header to pick a field, and skips fields it does not recognize.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
    public static void writeAuthAccountRequest(AuthAccountRequest authAccountRequest, Parcel parcel, int i) {
        // Object header with a length placeholder that is filled in at the end
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        parcel.writeInt(262145);
        parcel.writeInt(authAccountRequest.ˊ);
        ParcelWriter.writeBinder(parcel, 2, authAccountRequest.ˏ);
        ParcelWriter.writeTypedArray(parcel, 3, authAccountRequest.ˎ, i);
        // Fields 4 and 5 are written only when they are non-null, so a null value takes no space
        // and reads back as null.
        Integer field4Value = authAccountRequest.ॱ;
        if (field4Value != null) {
            parcel.writeInt(262148);
            parcel.writeInt(field4Value);
        }
        Integer field5Value = authAccountRequest.ˋ;
        if (field5Value != null) {
            parcel.writeInt(262149);
            parcel.writeInt(field5Value);
        }
        // Goes back to overwrite the placeholder, then returns to the end. For example, if start
        // is 8 and end is 28, the int at position 4 becomes 20 and writing continues at 28.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public final AuthAccountRequest[] newArray(int i) {
        return new AuthAccountRequest[i];
    }

    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readSize(parcel);
        // These defaults are kept for any field that is absent from the parcel: 0 for field 1 and
        // null for the others.
        int i = 0;
        IBinder binder = null;
        Scope[] scopes = null;
        Integer field4Value = null;
        Integer field5Value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits select the field, so the upper bits of a header do not affect
            // which case runs.
            switch (65535 & header) {
                case 1:
                    ParcelReader.validateSize(parcel, header, 4);
                    i = parcel.readInt();
                    break;
                case 2:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                case 3:
                    scopes = ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    field4Value = ParcelReader.readInteger(parcel, header);
                    break;
                case 5:
                    field5Value = ParcelReader.readInteger(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped rather than rejected, which lets the reader
                    // get past fields it does not know.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // The object is built only if reading stopped exactly at end; any position past end throws
        // ParcelOverreadException with the end value in the message.
        if (parcel.dataPosition() == end) {
            return new AuthAccountRequest(i, binder, scopes, field4Value, field5Value);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new ParcelReader.ParcelOverreadException(sb.toString(), parcel);
    }
}
