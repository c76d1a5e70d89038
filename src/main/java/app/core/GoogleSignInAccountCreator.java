/*
 * Converts GoogleSignInAccount to and from a Parcel as a block of id-tagged fields. writeToParcel
 * writes a header, a length placeholder and then each field with its id, and patches the length at
 * the end. createFromParcel reads headers up to the block's end, fills one local per known id and
 * skips unknown ids, so fields may come in any order. Reading must stop exactly at the end,
 * otherwise ParseException is thrown.
 */
package app.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    public static void writeToParcel(GoogleSignInAccount googleSignInAccount, Parcel parcel, int i) {
        int dataPosition;
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // The start of the body is remembered so that its length can be written into the zero
        // placeholder once every field is out.
        dataPosition = parcel.dataPosition();
        // The int field, and further down the long field, are written inline with literal header
        // ints. The other fields go through ParcelWriter with ids 2 to 7, 9 and 10.
        int i2 = googleSignInAccount.ॱ;
        parcel.writeInt(262145);
        parcel.writeInt(i2);
        ParcelWriter.writeString(parcel, 2, googleSignInAccount.ˎ);
        ParcelWriter.writeString(parcel, 3, googleSignInAccount.ˊ);
        ParcelWriter.writeString(parcel, 4, googleSignInAccount.ˋ);
        ParcelWriter.writeString(parcel, 5, googleSignInAccount.ˏ);
        ParcelWriter.writeParcelable(parcel, 6, googleSignInAccount.ʽ, i);
        ParcelWriter.writeString(parcel, 7, googleSignInAccount.ʻ);
        long j = googleSignInAccount.ᐝ;
        parcel.writeInt(524296);
        parcel.writeLong(j);
        ParcelWriter.writeString(parcel, 9, googleSignInAccount.ˊॱ);
        ParcelWriter.writeTypedList(parcel, 10, googleSignInAccount.ʼ);
        i = parcel.dataPosition();
        i2 = i - dataPosition;
        // The length is end minus start. For a body from position 8 to 120, the value 112 lands at
        // position 4, and the cursor then returns to 120 so that later writes append.
        parcel.setDataPosition(dataPosition - 4);
        parcel.writeInt(i2);
        parcel.setDataPosition(i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInAccount[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        // Fields absent from the parcel keep these defaults: 0 for the numbers and null for the
        // strings, the Uri and the scope list. A repeated id overwrites the earlier value.
        int i = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        long j = 0;
        String str6 = null;
        ArrayList arrayList = null;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            i2 = parcel.readInt();
            switch ((char) (i2 & 65535)) {
                case 1:
                    ParcelReader.checkFieldSize(parcel, i2, 4);
                    i = parcel.readInt();
                    break;
                case 2:
                    str = ParcelReader.createString(parcel, i2);
                    break;
                case 3:
                    str2 = ParcelReader.createString(parcel, i2);
                    break;
                case 4:
                    str3 = ParcelReader.createString(parcel, i2);
                    break;
                case 5:
                    str4 = ParcelReader.createString(parcel, i2);
                    break;
                case 6:
                    uri = ParcelReader.createParcelable(parcel, i2, Uri.CREATOR);
                    break;
                case 7:
                    str5 = ParcelReader.createString(parcel, i2);
                    break;
                case 8:
                    ParcelReader.checkFieldSize(parcel, i2, 8);
                    j = parcel.readLong();
                    break;
                case 9:
                    str6 = ParcelReader.createString(parcel, i2);
                    break;
                case 10:
                    arrayList = ParcelReader.createTypedList(parcel, i2, Scope.CREATOR);
                    break;
                default:
                    // Skip an unknown field; its size is in the header's upper half or in the next int
                    if ((i2 & -65536) == -65536) {
                        i2 = parcel.readInt();
                    } else {
                        i2 = (i2 >> 16) & 65535;
                    }
                    parcel.setDataPosition(parcel.dataPosition() + i2);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList);
        }
        throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
}
