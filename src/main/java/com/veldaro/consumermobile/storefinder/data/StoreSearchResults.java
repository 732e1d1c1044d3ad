/*
 * Parcelable holder for the ordered list of store ids produced by a store search;
 * SearchStoresWorker builds one from its filtered store numbers and saves it. The list is written
 * with writeValue and read back with readValue, so both sides must stay in step.
 */
package com.veldaro.consumermobile.storefinder.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchResults extends BaseParcelable {

    /**
     * The constructor keeps the caller's list reference, and getResultIds hands that same
     * reference out.
     */
    private List<Integer> storeIds;

    public StoreSearchResults(List<Integer> storeIds) {
        this.storeIds = storeIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Integer> getResultIds() {
        return this.storeIds;
    }

    /**
     * Parcelable creator.
     */
    public static final @NonNull Parcelable.Creator<StoreSearchResults> CREATOR = new Parcelable.Creator<StoreSearchResults>() {
        @Override
        public StoreSearchResults createFromParcel(Parcel in) {
            return new StoreSearchResults(in);
        }

        @Override
        public StoreSearchResults[] newArray(int size) {
            return new StoreSearchResults[size];
        }
    };

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeValue tags the list with its type, so readValue can rebuild it without a known
        // element class.
        dest.writeValue(this.storeIds);
    }

    /*
     * Constructor to use when re-constructing object from a parcel
     */
    @SuppressWarnings("unchecked")
    public StoreSearchResults(@NonNull final Parcel in){
        // readValue rebuilds a written List as an ArrayList, which the unchecked cast relies on; a
        // null list reads back as null.
        ArrayList<Integer> ids = (ArrayList<Integer>) in.readValue(Integer.class.getClassLoader());
        this.storeIds = ids;
    }
}
