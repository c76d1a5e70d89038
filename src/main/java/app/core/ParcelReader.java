/*
 * Static helpers for Parcelable creators. The creator first calls an object-header reader to learn
 * where its object ends, then passes each field's header int here to read, size-check or skip that
 * field. Variable-size readers record where the field's data starts and finally jump to that start
 * plus the declared size, so the next header is read from the right place however much the nested
 * read consumed. Layout errors are thrown as ParseException with the parcel's position and size.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * Reads the safe-parcel layout that the creators write: an object header (-45243, then the byte
 * size of its fields) and fields whose header int holds the id in the low 16 bits and the size in
 * the high 16 bits, or 0xFFFF there with the size in the next int. Several names of one reader are
 * kept, as the creators call them.
 */
public final class ParcelReader {
    /**
     * An object header's low 16 bits must equal this value.
     */
    private static final int OBJECT_HEADER = 0x4F45;

    private ParcelReader() {
    }

    /** The byte size of the field whose header was just read. */
    private static int fieldSize(Parcel parcel, int header) {
        // A high half of 0xFFFF switches to the long form. Example: header 0x00080002 gives size
        // 8; header 0xFFFF0002 gives the int that follows.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // The size is consumed before the header is checked, so the position has moved even when
        // the check fails.
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        // Only the low 16 bits are compared, since the high half carries the size.
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        // Example: start 12 and size 100 give end 112, which must not exceed dataSize. A negative
        // or overflowing size makes end smaller than start and is rejected.
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * These five names only forward, with the same result and the same side effects.
     */
    public static int readHeaderEnd(Parcel parcel) { return validateObjectHeader(parcel); }

    public static int validateHeader(Parcel parcel) { return validateObjectHeader(parcel); }

    public static int readObjectHeader(Parcel parcel) { return validateObjectHeader(parcel); }

    public static int readHeader(Parcel parcel) { return validateObjectHeader(parcel); }

    public static int readSize(Parcel parcel) { return validateObjectHeader(parcel); }

    /** Reads the field size and fails unless it is the size of the fixed-size value that follows. */
    public static void checkSize(Parcel parcel, int header, int expected) {
        // Example: reading an int, the caller expects 4, and a header declaring 8 throws. On
        // success the position sits at the value.
        int size = fieldSize(parcel, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /**
     * These names forward to checkSize.
     */
    public static void checkFieldSize(Parcel parcel, int header, int expected) { checkSize(parcel, header, expected); }

    public static void checkFixedSize(Parcel parcel, int header, int expected) { checkSize(parcel, header, expected); }

    public static void ensureFieldSize(Parcel parcel, int header, int expected) { checkSize(parcel, header, expected); }

    public static void ensureSize(Parcel parcel, int header, int expected) { checkSize(parcel, header, expected); }

    public static void validateSize(Parcel parcel, int header, int expected) { checkSize(parcel, header, expected); }

    /** Skips a field the reader does not know. */
    public static void skip(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        // The data is passed over unread, leaving the position at the next field's header.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipField(Parcel parcel, int header) { skip(parcel, header); }

    public static void skipUnknown(Parcel parcel, int header) { skip(parcel, header); }

    public static void skipUnknownField(Parcel parcel, int header) { skip(parcel, header); }

    public static Integer readInteger(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        // Size 0 marks an absent value: null is returned and no data is read.
        if (size == 0) {
            return null;
        }
        // Any size other than 0 or 4 fails. With size 4 the int is read directly, so no position
        // reset is needed.
        if (size != 4) {
            throw new ParseException("Expected size 4 got " + size, parcel);
        }
        return parcel.readInt();
    }

    public static String readString(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // The jump to start plus size passes any padding after the string's own encoding.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String createString(Parcel parcel, int header) { return readString(parcel, header); }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The binder, bundle, parcelable and array readers below follow the same pattern: null for
        // size 0, then a read, then a jump to the field's end.
        IBinder value = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static IBinder readIBinder(Parcel parcel, int header) { return readBinder(parcel, header); }

    public static Bundle createBundle(Parcel parcel, int header) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator may read a nested object with its own header. The jump afterwards still
        // lands on the next field.
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) { return readParcelable(parcel, header, creator); }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The array and the list use the parcel's own length-prefixed format inside the field.
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) { return readTypedArray(parcel, header, creator); }

    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = fieldSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> value = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A field or object that does not fit the layout. */
    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel parcel) {
            // The parcel's current position and total size are appended, for example " Parcel:
            // pos=16 size=64".
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    /**
     * These subclasses add nothing but their type: they build the same message and can be caught
     * as ParseException.
     */
    public static class ReadException extends ParseException {
        public ReadException(String message, Parcel parcel) { super(message, parcel); }
    }

    public static class OverreadException extends ParseException {
        public OverreadException(String message, Parcel parcel) { super(message, parcel); }
    }

    public static class ParcelOverreadException extends ParseException {
        public ParcelOverreadException(String message, Parcel parcel) { super(message, parcel); }
    }
}
