/*
 * Pairs a basket hash string with an updated shopping bag DTO, carries both across a Parcel, and
 * exposes them through two getters. The DTO is written first and the hash second, and the Parcel
 * constructor reads in that same order; changing one side alone would misread both values.
 */
package com.veldaro.consumermobile.model.jalsatix;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.UpdatedShoppingBagMDTO;

import parcelable.ParcelableCreator;

public class UpdatedShoppingBag extends BaseParcelable {
    private String basketHash;
    private UpdatedShoppingBagMDTO updatedShoppingBagMDTO;

    //region Parcelable
    // Shared creator; the index selects this class
    public static final Parcelable.Creator<UpdatedShoppingBag> CREATOR = new ParcelableCreator(19);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(updatedShoppingBagMDTO, flags);
        dest.writeString(basketHash);
    }

    public UpdatedShoppingBag(Parcel in) {
        // API 33 and above take the typed readParcelable overload, while older releases use the
        // class-loader form. The hash is read only after the DTO, matching writeToParcel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            updatedShoppingBagMDTO = in.readParcelable(UpdatedShoppingBagMDTO.class.getClassLoader(), UpdatedShoppingBagMDTO.class);
        } else {
            updatedShoppingBagMDTO = in.readParcelable(UpdatedShoppingBagMDTO.class.getClassLoader());
        }
        basketHash = in.readString();
    }
    //endregion Parcelable

    public UpdatedShoppingBag(String basketHash, UpdatedShoppingBagMDTO updatedShoppingBagMDTO) {
        this.basketHash = basketHash;
        this.updatedShoppingBagMDTO = updatedShoppingBagMDTO;
    }

    public String getBasketHash() {
        return basketHash;
    }

    public UpdatedShoppingBagMDTO getUpdatedShoppingBag() {
        return updatedShoppingBagMDTO;
    }
}
