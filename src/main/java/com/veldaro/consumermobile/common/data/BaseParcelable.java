/*
 * Gives Parcelable data classes shared helpers that encode nullable boxed values and integer lists
 * with sentinel values. Nulls are written as 0 for booleans and -1 for integers and longs. The
 * readers return those sentinels rather than null, so a null does not survive a round trip: a null
 * Integer comes back as -1 and a null Boolean comes back as false.
 */
package com.veldaro.consumermobile.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseParcelable implements Parcelable {

    public boolean readBoolean(Parcel in) {
        return in.readInt() != 0;
    }

    public Integer readInt(Parcel in) {
        return (in.readInt());
    }

    public List<Integer> readIntList(Parcel in) {
        List<Integer> out = new ArrayList<>();
        int len = readInt(in);
        // A length of -1 (a null list) and a length of 0 both yield an empty list, so a null list
        // comes back empty; for example, [4, 7] is written as 2, 4, 7.
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                out.add(readInt(in));
            }
        }
        return out;
    }

    public Long readLong(Parcel in) {
        return (in.readLong());
    }

    public void writeBoolean(Parcel out, Boolean flag) {
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(flag ? 1 : 0);
        }
    }

    public void writeInt(Parcel out, Integer anInt) {
        out.writeInt((anInt == null ? -1 : anInt));
    }

    public void writeIntList(Parcel out, List<Integer> list) {
        int size = list == null ? -1 : list.size();
        writeInt(out, size);
        if (list != null) {
            for (Integer i : list) {
                writeInt(out, i);
            }
        }
    }

    public void writeLong(Parcel out, Long aLong) {
        out.writeLong((aLong == null ? -1L : aLong));
    }
}
