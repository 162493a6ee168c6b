/*
 * Reads a ChannelListBindingBase from a SafeParcel-format Parcel. The object header gives the end
 * position, and the loop then reads field headers until it reaches that position. By field id it
 * fills two longs, a boolean, three strings and a Bundle, and skips unknown ids. Afterwards it
 * checks that reading stopped exactly at the end, then builds the object.
 */
package app.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults of zero, false and null.
        long firstLong = 0;
        long secondLong = 0;
        boolean flag = false;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle bundle = null;
        // Fields may arrive in any order; each header tells which local variable the value fills.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id sits in the low 16 bits of the header.
            switch (65535 & header) {
                case 1:
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so extra fields don't stop
                    // the rest from parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not finish at the end position recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ChannelListBindingBase(firstLong, secondLong, flag, firstString, secondString, thirdString, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array, as Parcelable.Creator requires for unmarshalling arrays.
        return new ChannelListBindingBase[i];
    }
}
