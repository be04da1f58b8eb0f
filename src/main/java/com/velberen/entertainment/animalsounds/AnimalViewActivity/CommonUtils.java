/*
 * Reading and writing follow paired steps. A read loop calls validateHeader to get the end, passes
 * each field header to the matching read method or to skipField, then calls ensureAtEnd. A write
 * runs beginHeader, then the write methods, then finishHeader with the position beginHeader
 * returned. Every read method calls readSize first, because in the long form the size sits in a
 * second int that has to be consumed.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Results, checks, and the field format of parcels: each field is an int header (field id in
 * the low 16 bits, size in the high 16, or 0xFFFF there and the size in the next int), then the
 * data. An object is a field with id OBJECT_HEADER holding its fields.
 */
public class CommonUtils {
    /**
     * validateHeader rejects any object whose header carries a different id.
     */
    private static final int OBJECT_HEADER = 20293;

    public static <T> PendingResult<T> immediate(T value) {
        PendingResult<T> result = new PendingResult<>(() -> value);
        result.run();
        return result;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    private static int readSize(Parcel parcel, int header) {
        // Example: header 0x00040007 gives size 4, while header 0xFFFF0007 takes the size from the
        // next int.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Reads an object header and returns the position where the object's data ends. */
    public static int validateHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // Taken after readSize, so start is the first data byte, past both header ints.
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end < start catches a negative size, or an int overflow such as a size near
        // Integer.MAX_VALUE added to a positive start.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read only to move past the long form; the int is read whatever that size
        // says.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readLong();
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // Size 0 means null, and nothing further is read.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // Jumping to start + size skips any padding after the string, whatever readString
        // consumed.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Throws unless the reads ended exactly at the end from validateHeader, so both overread
        // and leftover data fail.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    /** Starts an object; returns the position to pass to finishHeader. */
    public static int beginHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    private static int beginField(Parcel parcel, int id) {
        // Always uses the long form so the size can be filled in afterwards; the 0 is a
        // placeholder for finishHeader.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // Short form: size 4 in the high 16 bits and the id in the low 16.
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeInt(parcel, id, value ? 1 : 0);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                // Writes a header with size 0, which readParcelable turns back into null.
                parcel.writeInt(id);
            }
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    /** Writes the size of the field or object begun at start. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Example: a field begun at 100 has its header at 100, the placeholder at 104 and start
        // 108; with end 120, this writes 12 at 104.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        // Restores the position so later writes append after the field.
        parcel.setDataPosition(end);
    }
}
