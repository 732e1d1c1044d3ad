/*
 * Wraps a store filter DTO so it can travel between Android components as a Parcelable. Each
 * getter reads from the DTO and falls back to null, -1 or false when none is held. writeToParcel
 * writes the DTO as a single parcelable and the Parcel constructor reads it back, so the two must
 * change together.
 */
package com.veldaro.consumermobile.storefinder.data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.StoreFilterMDTO;

public class StoreFilter extends BaseParcelable {

    private StoreFilterMDTO storeFilter;

    public StoreFilter(StoreFilterMDTO storeFilter) {
        this.storeFilter = storeFilter;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public String getDisplayName() {
        if (storeFilter != null) {
            return storeFilter.getDisplayName();
        }
        return null;
    }
    public String getFilterName() {
        if (storeFilter != null) {
            return storeFilter.getFilterName();
        }
        return null;
    }
    public int getSequence() {
        if (storeFilter != null) {
            return storeFilter.getIndex();
        }
        return -1;
    }
    public boolean isHeader() {
        if (storeFilter != null) {
            return storeFilter.getHeader();
        }
        return false;
    }

    /**
     * Parcelable creator.
     */
    public static final @NonNull Parcelable.Creator<StoreFilter> CREATOR = new Parcelable.Creator<StoreFilter>() {
        @Override
        public StoreFilter createFromParcel(Parcel in) {
            return new StoreFilter(in);
        }

        @Override
        public StoreFilter[] newArray(int size) {
            return new StoreFilter[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The DTO is the whole state; a null DTO is written as null and reads back as null.
        dest.writeParcelable(storeFilter, flags);
    }

    /*
     * Constructor to use when re-constructing object from a parcel
     */
    public StoreFilter(@NonNull final Parcel in){
        // On API 33 and above the typed readParcelable overload is used; older versions only offer
        // the untyped one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storeFilter = in.readParcelable(StoreFilterMDTO.class.getClassLoader(), StoreFilterMDTO.class);
        }
        else {
            storeFilter = in.readParcelable(StoreFilterMDTO.class.getClassLoader());
        }
    }
}
